package consent;

// Stand-in for the consent service's listener of a successful consent information update.

public interface InfoUpdateListener {

    void onInfoUpdated();
}
