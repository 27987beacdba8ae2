/*
 * Stand-in for RichText (com.zzhoujay.richtext, not served by the registry). Only the members the app calls:
 * fromHtml(...) with the builder calls it chains, into(TextView), and recycle(). into() sets Html.fromHtml's text on
 * the TextView, collecting the <img> sources in order: each image shows the placeholder (no image is downloaded, so
 * autoPlay, autoFix, resetSize, scaleType and error have nothing to act on), gets an ImageHolder passed to the fix
 * callback's onInit, and is clickable: a click tells the listener all the URLs and the image's position.
 * recycle() releases every RichText made so far: their clicks no longer reach the listener.
 */
package com.zzhoujay.richtext;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RichText {
    private static final List<RichText> LIVE = new ArrayList<>();

    private final List<String> imageUrls = new ArrayList<>();
    private volatile OnImageClickListener clickListener;
    private volatile boolean recycled;

    private RichText(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static Builder fromHtml(String html) {
        return new Builder(html);
    }

    public static void recycle() {
        synchronized (LIVE) {
            for (RichText text : LIVE) {
                text.recycled = true;
                text.clickListener = null;
            }
            LIVE.clear();
        }
    }

    private void imageClicked(int position) {
        OnImageClickListener listener = clickListener;
        if (!recycled && listener != null) {
            listener.imageClicked(new ArrayList<>(imageUrls), position);
        }
    }

    public static final class Builder {
        private final String html;
        private Drawable placeHolder;
        private ImageFixCallback fixCallback;
        private OnImageClickListener clickListener;

        Builder(String html) {
            this.html = html == null ? "" : html;
        }

        /**
         * Ignored here, while RichText uses it to set GIF images playing once they load.
         */
        public Builder autoPlay(boolean autoPlay) {
            return this;
        }

        public Builder autoFix(boolean autoFix) {
            return this;
        }

        public Builder resetSize(boolean resetSize) {
            return this;
        }

        public Builder placeHolder(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder error(Drawable error) {
            return this;
        }

        public Builder scaleType(int scaleType) {
            return this;
        }

        public Builder fix(ImageFixCallback fixCallback) {
            this.fixCallback = fixCallback;
            return this;
        }

        public Builder imageClick(OnImageClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(clickListener);
            Html.ImageGetter getter = src -> {
                ImageHolder holder = new ImageHolder();
                richText.imageUrls.add(src);
                if (fixCallback != null) {
                    fixCallback.onInit(holder);
                }
                return placeholderFor(holder);
            };
            SpannableStringBuilder text = new SpannableStringBuilder(
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null));
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            Arrays.sort(images, Comparator.comparingInt(text::getSpanStart));
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        richText.imageClicked(position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(text);
            if (images.length > 0) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            synchronized (LIVE) {
                LIVE.add(richText);
            }
            return richText;
        }

        private Drawable placeholderFor(ImageHolder holder) {
            Drawable d = null;
            if (placeHolder != null) {
                Drawable.ConstantState state = placeHolder.getConstantState();
                d = state != null ? state.newDrawable() : placeHolder;
            }
            if (d == null) {
                d = new ColorDrawable(Color.TRANSPARENT);
            }
            int w = holder.getWidth() > 0 ? holder.getWidth() : Math.max(d.getIntrinsicWidth(), 0);
            int h = holder.getHeight() > 0 ? holder.getHeight() : Math.max(d.getIntrinsicHeight(), 0);
            d.setBounds(0, 0, w, h);
            return d;
        }
    }
}
