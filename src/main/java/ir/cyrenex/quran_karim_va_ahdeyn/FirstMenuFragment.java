/*
 * Builds the main menu of seven buttons, each of which swaps the fragment inside
 * firstMenuRelativeLayout for another screen through _FragmentManager.ReplaceFragment. The two
 * book buttons open the same AhdeynListFragment and differ only in a boolean that picks the list.
 * The other buttons open the Quran chapter list, marked items, search, notes and about screens.
 * Listeners are attached on each view creation, and every click creates a fresh fragment.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

public class FirstMenuFragment extends Fragment {
    /**
     * Found in onCreateView and kept only to attach listeners. Each is null until the view is
     * inflated.
     */
    ImageView QuranKarimButtonImageView;
    ImageView oldAhdButtonImageView;
    ImageView newAhdButtonImageView;
    View aboutButtonView;
    View markedButtonView;
    View searchButtonView;
    View noteButtonView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_menu_fragment_layout, container, false);
        QuranKarimButtonImageView = (ImageView) view.findViewById(R.id.firstMenuQuranKarimButtonImageView);
        oldAhdButtonImageView = (ImageView) view.findViewById(R.id.firstMenuOldAhdImageViewButton);
        newAhdButtonImageView = (ImageView) view.findViewById(R.id.firstMenuNewAhdImageViewButton);
        aboutButtonView = view.findViewById(R.id.firstMenuAboutButtonView);
        markedButtonView = view.findViewById(R.id.firstMenuMarkedButtonView);
        searchButtonView = view.findViewById(R.id.firstMenuSearchButtonView);
        noteButtonView = view.findViewById(R.id.firstMenuNoteButtonView);

        QuranKarimButtonImageView.setOnClickListener(new QuranKarimClickListener());
        oldAhdButtonImageView.setOnClickListener(new OldAhdClickListener());
        newAhdButtonImageView.setOnClickListener(new NewAhdClickListener());
        markedButtonView.setOnClickListener(new MarkedClickListener());
        searchButtonView.setOnClickListener(new SearchClickListener());
        noteButtonView.setOnClickListener(new NoteClickListener());

        // The about button alone uses an anonymous listener; it works the same way as the named
        // ones below.
        aboutButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _FragmentManager.ReplaceFragment(getActivity(), new AboutFragment(), R.id.firstMenuRelativeLayout);
            }
        });
        return view;
    }

    /**
     * Named listeners are inner classes, so they call this fragment's getActivity() at click time
     * rather than when they are created.
     */
    class QuranKarimClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            _FragmentManager.ReplaceFragment(getActivity(), new SurasListFragment(), R.id.firstMenuRelativeLayout);
        }
    }

    class OldAhdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // false leaves AhdeynListFragment in book mode on the first list. Its bookID stays -1,
            // so a book click there opens that book's chapters.
            _FragmentManager.ReplaceFragment(getActivity(), new AhdeynListFragment(false), R.id.firstMenuRelativeLayout);
        }
    }

    class NewAhdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Same fragment as the old-list button; only the boolean passed to its adapter
            // differs.
            _FragmentManager.ReplaceFragment(getActivity(), new AhdeynListFragment(true), R.id.firstMenuRelativeLayout);
        }
    }

    class MarkedClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            _FragmentManager.ReplaceFragment(getActivity(), new MarkedFragment(), R.id.firstMenuRelativeLayout);
        }
    }

    class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            _FragmentManager.ReplaceFragment(getActivity(), new SearchFragment(), R.id.firstMenuRelativeLayout);
        }
    }

    class NoteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens the notes list; no arguments are passed, so the new fragment gathers its own
            // contents.
            _FragmentManager.ReplaceFragment(getActivity(), new NoteListListFragment(), R.id.firstMenuRelativeLayout);

        }
    }
}
