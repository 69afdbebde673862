package q5;

// Stand-in for the consent service's form-dismissed listener.

public interface a_2 {

    void a();
}
