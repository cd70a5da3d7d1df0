/*
 * Computes the measured width and height of a video view from the parent's measure specs and the
 * video state. Callers set the video size, sample aspect ratio, rotation and aspect-ratio mode,
 * then call measure and read the two getters. Mode 3 passes the specs through unchanged, and mode
 * 4 (the default) forces 16:9 while mode 5 forces 4:3. Modes 0 and 1 use the video's own display
 * ratio, and any other mode caps the result at the video's pixel size. The modes only matter when
 * both specs are AT_MOST; the EXACTLY and UNSPECIFIED cases always keep the video's own
 * width-to-height ratio.
 */
package app.video.player;

import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {
    public int videoWidth;
    public int videoHeight;
    public int videoSarNum;
    public int videoSarDen;
    public int videoRotation;
    public int measuredWidth;
    public int measuredHeight;
    public int currentAspectRatio = 4;

    public AspectRatioMeasurer(View view) {
        new WeakReference<>(view);
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setAspectRatio(int aspectRatio) {
        currentAspectRatio = aspectRatio;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // For rotated video the specs are swapped, so the size is computed in the video's
        // unrotated orientation.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        // use default size
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // aspect ratio 3 keeps the (possibly swapped) measure specs unchanged
        if (currentAspectRatio == 3) {
            measuredWidth = widthMeasureSpec;
            measuredHeight = heightMeasureSpec;
            return;
        }

        // no video size yet
        if (videoWidth <= 0 || videoHeight <= 0) {
            measuredWidth = width;
            measuredHeight = height;
            return;
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Worked example: with specs of 1920x1080 and mode 4, specAspectRatio is 1.778 and
        // displayAspectRatio is 16/9. That is not wider, so height is 1080 and width is
        // (int)(1080*1.778), which is 1920.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
            float displayAspectRatio;
            switch (currentAspectRatio) {
                case 4:
                    // When rotated, the forced ratio is inverted to match the swapped specs.
                    displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? (9.0f / 16.0f) : (16.0f / 9.0f);
                    break;
                case 5:
                    displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? (3.0f / 4.0f) : (4.0f / 3.0f);
                    break;
                case 0:
                case 1:
                default:
                    displayAspectRatio = (float) videoWidth / (float) videoHeight;
                    // The SAR is applied only when both parts are positive; for example, 720x576
                    // with SAR 16:15 gives 1.25*16/15 = 1.333.
                    if (videoSarNum > 0 && videoSarDen > 0) {
                        displayAspectRatio = displayAspectRatio * videoSarNum / videoSarDen;
                    }
                    break;
            }
            boolean shouldBeWider = displayAspectRatio > specAspectRatio;

            switch (currentAspectRatio) {
                // Fits inside the bounds: 640x480 (1.333) in 1920x1080 is not wider, so height is
                // 1080 and width is 1440.
                case 0:
                case 4:
                case 5:
                    if (shouldBeWider) {
                        // too wide, fix width
                        width = widthSpecSize;
                        height = (int) (width / displayAspectRatio);
                    } else {
                        // too high, fix height
                        height = heightSpecSize;
                        width = (int) (height * displayAspectRatio);
                    }
                    break;
                // Fills both bounds, so one side exceeds the spec: 640x480 in 1920x1080 gives
                // width 1920 and height 1440.
                case 1:
                    if (shouldBeWider) {
                        // not high enough, fix height
                        height = heightSpecSize;
                        width = (int) (height * displayAspectRatio);
                    } else {
                        // not wide enough, fix width
                        width = widthSpecSize;
                        height = (int) (width / displayAspectRatio);
                    }
                    break;
                // Like the fit case but never larger than the video: 640x480 in 1920x1080 gives
                // height min(480, 1080) = 480 and width 640.
                default:
                    if (shouldBeWider) {
                        // too wide, fix width but not beyond the video width
                        width = Math.min(videoWidth, widthSpecSize);
                        height = (int) (width / displayAspectRatio);
                    } else {
                        // too high, fix height but not beyond the video height
                        height = Math.min(videoHeight, heightSpecSize);
                        width = (int) (height * displayAspectRatio);
                    }
            }
        } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // the size is fixed
            width = widthSpecSize;
            height = heightSpecSize;
            // adjust size based on aspect ratio
            if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            } else if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            }
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            // only the width is fixed, adjust the height to match aspect ratio if possible
            width = widthSpecSize;
            // Height is derived from the fixed width and clamped only under AT_MOST; with
            // UNSPECIFIED it may exceed the spec size.
            height = width * videoHeight / videoWidth;
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                // couldn't match aspect ratio within the constraints
                height = heightSpecSize;
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            // only the height is fixed, adjust the width to match aspect ratio if
            // possible
            height = heightSpecSize;
            width = height * videoWidth / videoHeight;
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                // couldn't match aspect ratio within the constraints
                width = widthSpecSize;
            }
        } else {
            // neither the width nor the height are fixed, try to use actual video size
            width = videoWidth;
            height = videoHeight;
            // Height is checked first and width afterwards, so the width check also corrects an
            // overshoot left by the height adjustment.
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                // too tall, decrease both width and height
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
            }
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                // too wide, decrease both width and height
                width = widthSpecSize;
                height = width * videoHeight / videoWidth;
            }
        }
        // Stored for the getters; every path through measure overwrites both values.
        measuredWidth = width;
        measuredHeight = height;
    }
}
