package com.dralezo.digisalon.classes;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

/**
 * Bottom sheet offering the four ways to market the salon: premium creatives, custom frames,
 * premium videos or an own style photo. The choice goes to the listener, then the sheet closes.
 * The other option sheets (ImageBottomDialog, SchedulePostEditBottomDialog,
 * ShareCreativeChooserDialog) are this same sheet with their own layout and options.
 */
public class PreviewDialog extends BaseDialogFragment {

    public static final String TAG = "PreviewDialog";

    private final int layout;
    /**
     * Ids of the tappable options; a tap on the view at index i reports i.
     */
    private final int[] optionIds;
    private final OptionListener optionListener;

    public PreviewDialog(final PreviewListener previewListener) {
        this(R.layout.bottom_sheet_preview,
                new int[]{R.id.cv_premium, R.id.cv_custom, R.id.cv_video, R.id.cv_style},
                new OptionListener() {
                    @Override
                    public void onClickOption(int index) {
                        switch (index) {
                            case 0:
                                previewListener.onClickPremium();
                                break;
                            case 1:
                                previewListener.onClickCustom();
                                break;
                            case 2:
                                previewListener.onClickVideo();
                                break;
                            default:
                                previewListener.onClickStyle();
                                break;
                        }
                    }
                });
    }

    /**
     * Used by the system to re-create the sheet, e.g. after rotation. The listener is not kept
     * across that, so the re-created sheet closes at once and shows nothing.
     */
    public PreviewDialog() {
        this(0, new int[0], null);
    }

    protected PreviewDialog(int layout, int[] optionIds, OptionListener optionListener) {
        this.layout = layout;
        this.optionIds = optionIds;
        this.optionListener = optionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (optionListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return optionListener == null ? null : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return layout;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        for (int i = 0; i < optionIds.length; i++) {
            final int index = i;
            view.findViewById(optionIds[i]).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // The listener runs before dismiss, while the sheet is still attached.
                    optionListener.onClickOption(index);
                    dismiss();
                }
            });
        }
        return Unbinder.EMPTY;
    }

    @Override
    protected void setUp() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }

    protected interface OptionListener {
        void onClickOption(int index);
    }

    public interface PreviewListener {
        void onClickPremium();

        void onClickCustom();

        void onClickVideo();

        void onClickStyle();
    }
}
