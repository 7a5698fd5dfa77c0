/*
 * Shares the recap video of a RecapFragment by one of two routes chosen by action. Action 0 hands
 * the file to RecapFragment.shareVideo. Any other action sends it to a story-share intent; when an
 * app accepts that intent, it logs an analytics event and reports the "recap_share_ig" mission,
 * whose response leads through MeLoadCallback to a user refresh. Both routes do nothing until a
 * video file has been stored.
 */
package app.comments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.belbevia.wwd.manager.AnalyticManager;
import com.belbevia.wwd.manager.NetworkManager;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final RecapFragment fragment;
    public final Context context;

    public ShareClickListener(RecapFragment recapFragment, Context context, int action) {
        this.action = action;
        this.fragment = recapFragment;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Context context = this.context;
        RecapFragment recapFragment = this.fragment;
        switch (action) {
            case 0: {
                File videoFile = recapFragment.videoFile;
                if (videoFile != null) {
                    RecapFragment.shareVideo(context, videoFile);
                }
                return;
            }
            default: {
                File videoFile = recapFragment.videoFile;
                if (videoFile != null) {
                    // The authority is the package name plus ".provider", which must match a
                    // FileProvider declared in the manifest or the call fails.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", videoFile);
                    Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID");
                    intent.setDataAndType(uri, "video/mp4");
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app open
                    // the content URI.
                    intent.addFlags(1);
                    // 65536 is MATCH_DEFAULT_ONLY; checking first avoids ActivityNotFoundException
                    // when no app handles the action.
                    if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
                        context.startActivity(intent);
                        String title = recapFragment.title;
                        AnalyticManager manager;
                        String target;
                        // Titles containing the fixed substring are logged as weekly; a null title
                        // or any other title counts as daily.
                        if (title != null && StringsKt.contains(title, "\uc8fc\ucc28", false)) {
                            manager = AnalyticManager.INSTANCE;
                            target = "weekly";
                        } else {
                            manager = AnalyticManager.INSTANCE;
                            target = "daily";
                        }
                        // Logging and the mission report follow a successful launch of the target
                        // app, not a confirmed post.
                        manager.logEvent("recap_share", MapsKt.mapOf(TuplesKt.to("target", target)));
                        NetworkManager.Companion companion = NetworkManager.Companion;
                        // Uses requireContext rather than the stored context, so this throws if
                        // the fragment has been detached by now.
                        Context fragmentContext = recapFragment.requireContext();
                        companion.getInstance(fragmentContext)
                                .completeMissionWithIds(CollectionsKt.listOf("recap_share_ig"), new MeLoadCallback(recapFragment));
                    } else {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context,
                                "Instagram \uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.",
                                0).show();
                    }
                }
                return;
            }
        }
    }
}
