package app.home;

public interface ResumeHandler {
    /**
     * HiltInjectableFragment calls this on its component at first attach, not from the fragment's
     * resume.
     */
    void onResume();
}
