/*
 * Caches the host activity and context on attach. Once the view exists it calls
 * onRegisterPresenter so subclasses can attach presenters. It turns both the lifecycle and the
 * user-visible hint into matching onFragmentResume and onFragmentPause calls. Resume and pause
 * callbacks fire only for the page whose hint is visible, and a hint change fires them only while
 * the fragment is resumed. As a result, each visibility change produces exactly one call.
 * onRelease runs before the framework's own onDestroy work.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ClipboardUtils;

import cn.lordafen.mapruler.R;
import navigation.FragmentNavigator;

/**
 * Base of every screen: its toolbar with a back arrow, the navigator that stacks screens in the
 * activity, and the hooks subclasses override (a page in the tab pager pauses when hidden).
 */
public abstract class BaseFragment extends Fragment {
    protected Toolbar toolbar;
    /**
     * activity and hostActivity hold the same object, and context and mContext hold the same
     * context. All four are set only in onAttach, so they are null before it.
     */
    protected Activity activity;
    protected Activity hostActivity;
    protected Context context;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        activity = hostActivity;
        this.context = context;
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRegisterPresenter();
    }

    /** Finds the toolbar by id; its back arrow leaves the screen through onExit. */
    protected void initToolbar(View view, int toolbarId) {
        toolbar = view.findViewById(toolbarId);
        // A Toolbar with toolbarId must exist in the view. Without one, findViewById returns null
        // and this line throws.
        toolbar.setNavigationIcon(R.drawable.ic_back_shell);
        toolbar.setNavigationOnClickListener(v -> onExit());
    }

    /** Gives a stacked screen an opaque, touch-absorbing background over the one under it. */
    protected View wrapContentView(View view) {
        // A background set by the layout is kept. Only a view without one gets white.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        // Being clickable makes the view consume taps, so they do not reach the screen underneath.
        view.setClickable(true);
        return view;
    }

    public FragmentNavigator getNavigator() {
        // Returns null before attach. It throws ClassCastException if the host activity does not
        // implement FragmentNavigator.
        return (FragmentNavigator) getActivity();
    }

    /** Closes this screen (pops it from the activity's stack). */
    public void close() {
        // getParentFragmentManager throws when the fragment is not attached, hence the isAdded
        // guard. popBackStack removes the top entry of the stack.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    public void copyToClipboard(CharSequence text) {
        ClipboardUtils.copyText("text", text);
    }

    /** Overridden by screens that can be dismissed like a dialog. */
    public boolean isCancelable() {
        return false;
    }

    /** Toolbar back: leaves the screen. */
    public void onExit() {
        close();
    }

    public void onRelease() {
    }

    public void onRefresh() {
    }

    /** Runs once the view exists: the place to attach presenters. */
    public void onRegisterPresenter() {
    }

    /** The page became visible to the user (resumed and, in a pager, the selected page). */
    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint defaults to true, so a fragment outside a pager gets onFragmentResume with
        // every onResume.
        if (getUserVisibleHint()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onFragmentPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The comparison happens before super stores the new value. Setting the same value twice
        // fires nothing.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed nothing fires here. onResume later sees the stored hint
        // and makes the call instead.
        if (changed && isResumed()) {
            if (isVisibleToUser) {
                onFragmentResume();
            } else {
                onFragmentPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        // onRelease runs before super, so subclass cleanup still finds the fragment's state in
        // place.
        onRelease();
        super.onDestroy();
    }
}
