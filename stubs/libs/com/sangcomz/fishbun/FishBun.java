/*
 * Replacement for the FishBun image picker (com.sangcomz.fishbun, not served by the package
 * registries here), with only the builder calls the app makes. startAlbum() opens AlbumActivity,
 * which lets the user pick still images through the system picker and returns them to the calling
 * activity's onActivityResult with RESULT_OK as an ArrayList<Uri> under "intent_path".
 * The colour, span and title settings style FishBun's own album screen; the system picker draws
 * its own screen, so they are accepted and not used.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {

    private static final int ALBUM_REQUEST_CODE = 27;

    private final Activity activity;
    private int maxCount = 10;
    private boolean exceptGif = false;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(GlideAdapter imageAdapter) {
        return this;
    }

    /** At most this many pictures are returned. */
    public FishBun setMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public FishBun setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBun setActionBarColor(int actionbarColor, int statusbarColor, boolean isStatusBarLight) {
        return this;
    }

    public FishBun setActionBarTitleColor(int actionbarTitleColor) {
        return this;
    }

    public FishBun setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean isButton) {
        return this;
    }

    /** The system picker offers no camera here, so only false is honoured. */
    public FishBun setCamera(boolean isCamera) {
        return this;
    }

    /** true leaves GIF images out of the pick. */
    public FishBun exceptGif(boolean isExcept) {
        this.exceptGif = isExcept;
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean isAutomaticClose) {
        return this;
    }

    public FishBun setAllViewTitle(String allViewTitle) {
        return this;
    }

    public FishBun setActionBarTitle(String actionBarTitle) {
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(AlbumActivity.EXTRA_EXCEPT_GIF, exceptGif);
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
