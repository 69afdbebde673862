package q5;

// Stand-in for the consent service's failure listener (info update and form load).

public interface d_2 {

    void d(e.j_2 formError);
}
