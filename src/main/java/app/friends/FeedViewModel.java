/*
 * Holds the friends feed list as LiveData, starting with an empty list, so the first value
 * observers receive is an empty list rather than null.
 */
package app.friends;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.belbevia.wwd.manager.Feed;
import java.util.Collections;
import java.util.List;

public final class FeedViewModel extends ViewModel {
    public final MutableLiveData<List<Feed>> feeds = new MutableLiveData<>();

    public FeedViewModel() {
        this.feeds.setValue(Collections.emptyList());
    }
}
