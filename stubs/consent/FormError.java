package consent;

// Stand-in for the consent service's form error builder.

public final class FormError {

    private final String message;
    private final int code;

    public FormError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public e.j_2 build() {
        return new e.j_2(code, message);
    }
}
