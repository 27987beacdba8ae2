package com.lansazo.business.base.old;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the older version's pages in a ViewPager: each page is told when it is first shown (lazyFirstHint, then
 * lazyFirstLoad) and when it is shown again (lazySecondHint, then lazySecondLoad).
 */
public abstract class BaseLazyFragment extends Fragment {
    private boolean shownBefore;

    protected abstract void lazyFirstHint();

    protected abstract void lazyFirstLoad();

    protected abstract void lazySecondHint();

    protected abstract void lazySecondLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden triggers nothing. Only becoming visible does.
        if (!isVisibleToUser) {
            return;
        }
        // shownBefore belongs to this instance, so a recreated fragment gets the first-show pair
        // again. The hint always runs before the load.
        if (shownBefore) {
            lazySecondHint();
            lazySecondLoad();
        } else {
            shownBefore = true;
            lazyFirstHint();
            lazyFirstLoad();
        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
