/*
 * Replacement for FishBun's GlideAdapter (com.sangcomz.fishbun, not served by the package
 * registries here). The real one loads the album's thumbnails with Glide; in this replacement the
 * system picker shows its own thumbnails, so it only selects the image adapter in the builder call.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {

    public GlideAdapter() {
    }
}
