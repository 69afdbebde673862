// Stand-in for AndroidX profileinstaller's diagnostics callback.
package profile;

public interface ProfileCallback {
    void onProfileResult(int code, Object data);

    void onDiagnosticCompressed();
}
