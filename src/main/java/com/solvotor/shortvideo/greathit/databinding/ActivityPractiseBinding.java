/*
 * Inflates activity_practise with no parent and looks up its six views once, keeping them in
 * fields so the practise screen reaches them without further searches.
 */
package com.solvotor.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solvotor.shortvideo.greathit.R;

/** View binding of layout activity_practise, as the Android build generates it. */
public final class ActivityPractiseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView learnedButton;
    public final TextView lyricsText;
    public final TextView nextButton;
    public final ImageView playButton;
    public final TextView titleText;

    /**
     * A field stays null if the layout has no view with that id, and nothing checks for that here.
     */
    private ActivityPractiseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        learnedButton = rootView.findViewById(R.id.learned_button);
        lyricsText = rootView.findViewById(R.id.lyrics_text);
        nextButton = rootView.findViewById(R.id.next_button);
        playButton = rootView.findViewById(R.id.play_button);
        titleText = rootView.findViewById(R.id.title_text);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPractiseBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not turned into
        // LayoutParams. The cast throws ClassCastException if the layout's root is not a
        // LinearLayout.
        return new ActivityPractiseBinding((LinearLayout) inflater.inflate(R.layout.activity_practise, null, false));
    }
}
