package app.friends;

import androidx.lifecycle.F_2;
import androidx.lifecycle.a0;

/**
 * The feed starts as an empty list, so observers never receive null.
 */
public final class FeedViewModel extends a0 {
    public final F_2 feedLiveData = new F_2();

    public FeedViewModel() {
        this.feedLiveData.f(f8.o_2.r);
    }
}
