package com.dralezo.digisalon.classes;

import com.dralezo.digisalon.R;

/**
 * Bottom sheet for one scheduled post: edit it or delete it.
 */
public class SchedulePostEditBottomDialog extends PreviewDialog {

    /** For the system's re-creation of the sheet; see PreviewDialog(). */
    public SchedulePostEditBottomDialog() {
    }

    public SchedulePostEditBottomDialog(final SheetListener sheetListener) {
        super(R.layout.bottom_sheet_schedule_edit, new int[]{R.id.cv_edit, R.id.cv_delete},
                new OptionListener() {
                    @Override
                    public void onClickOption(int index) {
                        if (index == 0) {
                            sheetListener.onClickEdit();
                        } else {
                            sheetListener.onClickPostDelete();
                        }
                    }
                });
    }

    public interface SheetListener {
        void onClickEdit();

        void onClickPostDelete();
    }
}
