// Stand-in for a pager's page change callback.
package ui;

public interface PageCallback {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPageMoved(int position, float offset);
}
