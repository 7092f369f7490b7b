/*
 * Shows one onboarding page made of an icon, a title, a body text and a button. Each of these is a
 * resource id that one of three static factories stores in the fragment's arguments. onAttach
 * requires the hosting context to implement OnOnboardingContentInteractionListener and keeps it
 * until onDetach. onCreateView inflates the data-binding layout, applies the stored ids to the
 * views and forwards button clicks to that listener, so what a click does is decided by the host.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentOnboardingContentBinding;

public class OnboardingContentFragment extends Fragment {

    /**
     * The four keys hold int resource ids in the arguments Bundle; onCreateView reads them back
     * with the same keys.
     */
    private static final String ARG_ICON_TYPE = "ARG_ICON_TYPE";
    private static final String ARG_TITLE_TYPE = "ARG_TITLE_TYPE";
    private static final String ARG_TEXT_TYPE = "ARG_TEXT_TYPE";
    private static final String ARG_BUTTON_TEXT_TYPE = "ARG_BUTTON_TEXT_TYPE";

    private FragmentOnboardingContentBinding binding;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnOnboardingContentInteractionListener listener;

    public interface OnOnboardingContentInteractionListener {
        void onButtonClick();
    }

    /**
     * Step 1 page: the shared onboarding icon, the step 1 texts and a continue button.
     */
    public static OnboardingContentFragment createOnboardingWelcomeFragment() {
        OnboardingContentFragment fragment = new OnboardingContentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON_TYPE, R.mipmap.appicon_onboarding);
        args.putInt(ARG_TITLE_TYPE, R.string.ONBOARDING_STEP_1_TITLE);
        args.putInt(ARG_TEXT_TYPE, R.string.ONBOARDING_STEP_1_TEXT);
        args.putInt(ARG_BUTTON_TEXT_TYPE, R.string.CONTINUE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Step 2 page: with hasPermissionPage true the button reads continue, otherwise get started,
     * the same label the permissions page uses.
     */
    public static OnboardingContentFragment createOnboardingIntroductionFragment(boolean hasPermissionPage) {
        OnboardingContentFragment fragment = new OnboardingContentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON_TYPE, R.mipmap.appicon_onboarding);
        args.putInt(ARG_TITLE_TYPE, R.string.ONBOARDING_STEP_2_TITLE);
        args.putInt(ARG_TEXT_TYPE, R.string.ONBOARDING_STEP_2_TEXT);
        if (hasPermissionPage) {
            args.putInt(ARG_BUTTON_TEXT_TYPE, R.string.CONTINUE);
        }else {
            args.putInt(ARG_BUTTON_TEXT_TYPE, R.string.GET_STARTED);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Permissions page with its own icon and texts; its button always reads get started.
     */
    public static OnboardingContentFragment createOnBoardingRequestPermissions() {
        OnboardingContentFragment fragment = new OnboardingContentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON_TYPE, R.mipmap.permissions_onboarding);
        args.putInt(ARG_TITLE_TYPE, R.string.onboarding_permissions_title);
        args.putInt(ARG_TEXT_TYPE, R.string.onboarding_permissions_text);
        args.putInt(ARG_BUTTON_TEXT_TYPE, R.string.GET_STARTED);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The factories attach their arguments after this constructor runs, and the framework restores
     * arguments when it recreates the fragment, so the chosen page survives recreation.
     */
    public OnboardingContentFragment() {

        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time with a RuntimeException instead of
        // leaving clicks unhandled.
        if (context instanceof OnOnboardingContentInteractionListener) {
            listener = (OnOnboardingContentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // attachToParent is false because the FragmentManager adds the returned root itself; the
        // container only supplies layout params.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_content, container, false);

        // Every factory stores all four keys, so this block only does nothing for a fragment built
        // with the bare constructor, which keeps the layout's defaults.
        if (getArguments() != null) {
            binding.icon.setImageResource(getArguments().getInt(ARG_ICON_TYPE));
            binding.title.setText(getArguments().getInt(ARG_TITLE_TYPE));
            binding.text.setText(getArguments().getInt(ARG_TEXT_TYPE));
            binding.button.setText(getArguments().getInt(ARG_BUTTON_TEXT_TYPE));
        }

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click arriving after onDetach has cleared the listener.
                if (listener != null) {
                    listener.onButtonClick();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
