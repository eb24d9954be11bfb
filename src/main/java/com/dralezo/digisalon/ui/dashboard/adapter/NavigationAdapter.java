/*
 * Feeds an expandable navigation menu in which each group is a NavigationItems constant and its
 * children are that constant's NavigationSubItems list. The caller supplies the groups with
 * setNavigationItems and marks the current group with setSelectedPosition, and both trigger a full
 * redraw. A group without sub items is highlighted when it is the selected position, while a group
 * with sub items is highlighted when it is expanded. Child rows take their labels from the shared
 * enum state, and the auto post badge comes from the stored preference.
 */
package com.dralezo.digisalon.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "NavigationAdapter";
    /**
     * Starts empty, so the menu shows no rows until setNavigationItems is called; the list passed
     * there is kept as given.
     */
    private List<NavigationItems> navigationItems = new ArrayList<>();
    private Context context;
    /**
     * Index of the group whose icon, dot and text colour show as active; it is 0, the first group,
     * until set.
     */
    private int selectedPosition = 0;


    public NavigationAdapter(Context context) {
        this.context = context;
    }


    public void setNavigationItems(List<NavigationItems> navigationItems) {
        // notifyDataSetChanged makes the list ask again for counts and views, so the new items
        // appear.
        this.navigationItems = navigationItems;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.navigationItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.navigationItems.get(groupPosition).getSubTitles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.navigationItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        NavigationItems items = this.navigationItems.get(groupPosition);
        return items.getSubTitles() == null ? null : items.getSubTitles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        NavigationItems navigation = (NavigationItems) getGroup(groupPosition);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call instead of reusing convertView, so each row starts
        // from the layout's defaults before the settings below.
        convertView = inflater.inflate(R.layout.itemview_navigation, parent, false);

        TextView textViewNavigation = convertView.findViewById(R.id.tv_navigation_text);
        TextView textViewActive = convertView.findViewById(R.id.tv_navigation_active);
        ImageView imageViewNavigationIcon = convertView.findViewById(R.id.iv_navigation_icon);
        ImageView imageViewNavigationArrow = convertView.findViewById(R.id.iv_navigation_arrow);
        View viewDot = convertView.findViewById(R.id.iv_navigation_dot);

        // Example: with selectedPosition 2 the third group gets its "on" drawable, a visible dot
        // and dark text, while every other group gets the "off" drawable, no dot and grey text.
        imageViewNavigationIcon.setImageDrawable(
                context.getResources().getDrawable(groupPosition ==
                        selectedPosition ? navigation.getDrawableOn()
                        : navigation.getDrawableOff()));

        viewDot.setVisibility(groupPosition == selectedPosition ? View.VISIBLE : View.GONE);
        textViewNavigation.setTextColor(context.getResources().getColor(groupPosition ==
                selectedPosition ? R.color.colorTextDark : R.color.colorTextGrey));

        textViewNavigation.setText(navigation.getTitle());


        // Groups with sub items are highlighted by their expanded state instead of the selection
        if (navigation.getSubTitles().size() != 0) {

            // The arrow appears only for groups that have sub items.
            imageViewNavigationArrow.setVisibility(View.VISIBLE);
            imageViewNavigationIcon.setImageDrawable(
                    context.getResources().getDrawable(
                            isExpanded ? navigation.getDrawableOn()
                                    : navigation.getDrawableOff()));

            viewDot.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

            textViewNavigation.setTextColor(context.getResources().getColor(
                    isExpanded ? R.color.colorTextDark : R.color.colorTextGrey));

            // Only expanded groups get the light grey background; collapsed rows keep the layout's
            // own background.
            if (isExpanded) {
                convertView.setBackgroundColor(
                        context.getResources().getColor(R.color.colorGrayLight));
            }
        }

        // Of the enum's groups only LOYALTY_PROGRAM has the new-feature flag set, so it alone
        // shows this label.
        textViewActive.setVisibility(navigation.isNewFeature() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        NavigationSubItems navigationSubTitle = (NavigationSubItems) getChild(groupPosition, childPosition);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = inflater.inflate(R.layout.itemview_navigation_subtitle, parent, false);

        TextView textViewActive = convertView.findViewById(R.id.tv_navigation_active);
        TextView textViewNavigation = convertView.findViewById(R.id.tv_navigation_sub_text);


        textViewNavigation.setText(navigationSubTitle.getSubTitle());

        // The label beside Auto Post shows only while the stored auto post setting is on; it is
        // never hidden here, so every other row relies on the freshly inflated layout.
        if (navigationSubTitle == NavigationSubItems.AUTO_POST
                && AppPreferenceHelper.getInstance().getAutoPost()) {
            textViewActive.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Menu groups, each with a title, an icon for the active and inactive states, a new-feature
     * flag and a list of sub items. Display order comes from the list passed to
     * setNavigationItems, not from the order of these constants.
     */
    public enum NavigationItems {
        MY_DASHBOARD("My Dashboard", R.drawable.abouton, R.drawable.aboutoff, false),
        MY_WEBSITE("My Website", R.drawable.mywebsiteiconon, R.drawable.mywebsiteiconoff, false),
        MY_CUSTOMERS("My Customers", R.drawable.mycutomeronicon, R.drawable.mycutomerofficon, false),
        SERVICES("My Services", R.drawable.serviceson, R.drawable.servicesoff, false),
        STAFF("Staff", R.drawable.staffon, R.drawable.staffoff, false),
        LOYALTY_PROGRAM("Loyalty Points", R.drawable.serviceson, R.drawable.servicesoff, true),
        SALON_MARKETING("Salon Marketing", R.drawable.marketingonicon, R.drawable.marketingofficon, false),
        MY_ACCOUNT("My Account", R.drawable.settingon, R.drawable.settingoff, false),
        CUSTOMER_SUPPORT("Customer Support", R.drawable.profileiconon, R.drawable.profileiconoff, false),
        /**
         * Uses the same drawable for both states, so only the dot and the text colour mark this
         * group as active.
         */
        HELP_MEDIA("Help Media", R.drawable.helpvideoicon, R.drawable.helpvideoicon, false);

        private String title;
        private int drawableOn;
        private int drawableOff;
        private boolean isNewFeature;

        public List<NavigationSubItems> getSubTitles() {
            return subTitles;
        }

        /**
         * Each enum constant exists once per process, so sub items set here apply to every adapter
         * that shows this constant.
         */
        public void setSubTitles(List<NavigationSubItems> subTitles) {
            this.subTitles = subTitles;
        }

        /**
         * Starts empty for every constant, so a group has no arrow and zero children until
         * setSubTitles fills it.
         */
        private List<NavigationSubItems> subTitles = new ArrayList<>();

        NavigationItems(String title, int drawableOn, int drawableOff, boolean isNewFeature) {
            this.title = title;
            this.drawableOn = drawableOn;
            this.drawableOff = drawableOff;
            this.isNewFeature = isNewFeature;
        }

        public int getDrawableOn() {
            return drawableOn;
        }

        public int getDrawableOff() {
            return drawableOff;
        }

        public String getTitle() {
            return title;
        }

        public boolean isNewFeature() {
            return isNewFeature;
        }
    }

    /**
     * Second-level menu entries, each carrying only the label shown in its child row.
     */
    public enum NavigationSubItems {
        PROFILE("Profile"),
        SCHEDULED("Scheduled Post"),
        AUTO_POST("Auto Post"),
        MEMBERSHIP("Premium Packs"),
        PAYMENT_HISTORY("Payment History"),
        FAQ("FAQ's"),
        PROMOTIONAL_MESSAGES("Promotional Sms"),
        DISPLAY_SETTINGS("Display Settings"),
        LOG_OUT("Log Out");

        private String subTitle;

        NavigationSubItems(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }

}
