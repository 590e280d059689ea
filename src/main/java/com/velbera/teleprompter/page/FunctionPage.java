/*
 * Fragment that shows four cards and opens a separate activity for whichever card is tapped:
 * phonetic translation, table, speech to text or new line. onCreateView inflates the layout, keeps
 * each card in a public field and registers the fragment itself as the one shared click listener.
 * onClick then tells the cards apart by view id and starts the matching activity with a plain
 * Intent.
 */
package com.velbera.teleprompter.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.activity.NewLineActivity;
import com.velbera.teleprompter.activity.PhoneticTranslationActivity;
import com.velbera.teleprompter.activity.SpeakToTextActivity;
import com.velbera.teleprompter.activity.TableActivity2;

public class FunctionPage extends Fragment implements View.OnClickListener {

    public CardView phoneticCard, tableCard, speechCard, newLineCard;

    public FunctionPage() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.z, container, false);
        phoneticCard = view.findViewById(R.id.s3);
        phoneticCard.setOnClickListener(this);
        tableCard = view.findViewById(R.id.i3);
        tableCard.setOnClickListener(this);
        speechCard = view.findViewById(R.id.f3);
        speechCard.setOnClickListener(this);
        newLineCard = view.findViewById(R.id.h0);
        newLineCard.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // A click from a view whose id matches no branch does nothing. requireContext throws if
        // the fragment is no longer attached to a context.
        if (view.getId() == R.id.s3) {
            Intent intent = new Intent(requireContext(), PhoneticTranslationActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.f3) {
            Intent intent = new Intent(requireContext(), SpeakToTextActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.i3) {
            Intent intent = new Intent(requireContext(), TableActivity2.class);
            startActivity(intent);
        } else if (view.getId() == R.id.h0) {
            Intent intent = new Intent(requireContext(), NewLineActivity.class);
            startActivity(intent);
        }
    }
}
