/*
 * Part of the FishBun replacement (com.sangcomz.fishbun, not served by the package registries
 * here): a window-less activity that opens the system picker for still images and hands the
 * picked ones back to the activity that called FishBun.startAlbum(), as an ArrayList<Uri> under
 * "intent_path" with RESULT_OK, or RESULT_CANCELED when the user backs out.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class AlbumActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_EXCEPT_GIF = "except_gif";
    private static final String INTENT_PATH = "intent_path";
    private static final int PICK_IMAGES = 1;

    private int maxCount;
    private boolean exceptGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 10);
        exceptGif = getIntent().getBooleanExtra(EXTRA_EXCEPT_GIF, false);
        // After a re-creation the picker is already open; its result still comes here.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        if (exceptGif) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp", "image/heif", "image/heic"});
        }
        try {
            startActivityForResult(pick, PICK_IMAGES);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                addPicture(picked, data.getClipData().getItemAt(i).getUri());
            }
        } else {
            addPicture(picked, data.getData());
        }
        // The system picker has no limit of its own: the first maxCount pictures are kept.
        if (picked.size() > maxCount) {
            Toast.makeText(this, "Only the first " + maxCount + " pictures are used", Toast.LENGTH_SHORT).show();
            picked = new ArrayList<>(picked.subList(0, maxCount));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(INTENT_PATH, picked);
        setResult(RESULT_OK, result);
        finish();
    }

    private void addPicture(ArrayList<Uri> picked, Uri uri) {
        if (uri == null) {
            return;
        }
        if (exceptGif && "image/gif".equals(getContentResolver().getType(uri))) {
            return;
        }
        picked.add(uri);
    }
}
