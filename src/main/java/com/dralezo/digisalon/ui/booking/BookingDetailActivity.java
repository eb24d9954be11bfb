/*
 * Shows one booking fetched by id and lets the user change its status and the artist on each of
 * its services. setUp reads the id from the intent, prepares the toolbar and services list, shows
 * a loader and calls getBookings. The success callback stores the result in the booking field,
 * which setUpData, the adapter listener and the popup menu all read later. Status changes
 * (updateBooking) and artist changes (updateArtist) are sent to the server, and on success the
 * screen calls getBookings again and redraws from the server's data instead of editing views in
 * place.
 */
package com.dralezo.digisalon.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.BookingModel;
import com.dralezo.digisalon.data.api.model.CommonResponse;
import com.dralezo.digisalon.data.api.model.UpdateArtistRequest;
import com.dralezo.digisalon.data.model.bookingModel.BookingStatus;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.booking.adapter.BookingServicesAdapter;
import com.dralezo.digisalon.utils.CommonUtils;

/**
 * The activity is itself the click listener for the status pill; onClick never checks which view
 * was tapped, so it should only be registered on linearLayoutPopMenu, as setBookingStatus does.
 */
public class BookingDetailActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = BookingDetailActivity.class.getSimpleName();
    /**
     * Null until the first getBookings succeeds, then replaced by each refetch; the adapter
     * listener, the popup menu and updateBooking all read it.
     */
    private BookingModel booking;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.const_bookings_detail)
    ConstraintLayout constraintLayoutBookings;
    @BindView(R.id.const_booking_services)
    ConstraintLayout constraintLayoutServices;
    @BindView(R.id.ll_booking_address)
    LinearLayout linearLayoutAddress;
    @BindView(R.id.rv_booking_services)
    RecyclerView recyclerViewBookingServices;
    @BindView(R.id.ll_pop_menu)
    LinearLayout linearLayoutPopMenu;
    @BindView(R.id.tv_customer_name)
    TextView textViewCustomerName;
    @BindView(R.id.tv_customer_number)
    TextView textViewCustomerNumber;
    @BindView(R.id.tv_booking_date)
    TextView textViewBookingDate;
    @BindView(R.id.tv_booking_time)
    TextView textViewBookingTime;
    @BindView(R.id.iv_customer)
    ImageView imageViewCustomer;
    @BindView(R.id.tv_booking_address)
    TextView textViewBookingAddress;
    @BindView(R.id.tv_booking_message)
    TextView textViewBookingMessage;
    @BindView(R.id.tv_pop_menu)
    TextView textViewPopMenu;
    @BindView(R.id.tv_visit_type)
    TextView textViewVisitType;
    @BindView(R.id.tv_service_total)
    TextView textViewServiceTotal;
    /**
     * Read from the "bookingId" int extra; it stays 0 when the intent has no extras or no such
     * key, and every fetch and status update is keyed by it.
     */
    private int bookingId;
    private BookingServicesAdapter servicesAdapter;

    /**
     * The intent carries no extras, so callers must add the "bookingId" int extra themselves or
     * the screen requests booking 0.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, BookingDetailActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // getExtras has to run before getBookings so the request uses the intent's id, and
        // setUpAdapter before it because the success callback hands the services to
        // servicesAdapter.
        getExtras();
        setUpToolbar();
        setUpAdapter();
        showLoading();
        getBookings();
    }

    private void setUpAdapter() {
        servicesAdapter = new BookingServicesAdapter(this);
        recyclerViewBookingServices.setAdapter(servicesAdapter);
        recyclerViewBookingServices.setLayoutManager(new LinearLayoutManager(this));
        // Looks the tapped position up in the current booking. A service with no user assigned
        // opens the dialog with no artist selected.
        servicesAdapter.setListener(position -> {
            // Taps that arrive before the first fetch finishes are ignored, since booking is still
            // null then.
            if (booking != null && booking.getBookingServices() != null) {
                if (booking.getBookingServices().get(position).getUser() != null)
                    openDialog(booking.getBookingServices().get(position).getId(), booking.getBookingServices().get(position).getUser().getId());
                else
                    openDialog(booking.getBookingServices().get(position).getId(), 0);

            }
        });
    }


    private void openDialog(final int bookingServiceId, int userId) {
        // Looks for a dialog already showing under the tag so a quick double tap does not stack
        // two artist dialogs.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(ArtistSelectionDialog.TAG);
        if (prev == null) {
            Bundle bundle = new Bundle();
            // The dialog receives the current artist's id, or 0 when the service has none.
            bundle.putInt("SELECTED_ARTIST_ID", userId);
            ArtistSelectionDialog dialog = ArtistSelectionDialog.getInstance(bundle);
            dialog.setListener(new ArtistSelectionDialog.ArtistSelectionDialogListener() {
                @Override
                public void onArtistSelected(int artistId) {
                    // bookingServiceId is captured by this listener, so the chosen artist goes to
                    // the service that was tapped, even if the list changes meanwhile.
                    updateArtist(bookingServiceId, artistId);
                }
            });
            dialog.show(getSupportFragmentManager(), ArtistSelectionDialog.TAG);
        }
    }

    private void updateArtist(int bookingServiceId, int userId) {
        UpdateArtistRequest updateArtistRequest = new UpdateArtistRequest();
        updateArtistRequest.setUser(userId);
        AppApiHelper
                .getApiHelper()
                .updateBookingService(bookingServiceId, updateArtistRequest)
                .enqueue(new DigiCallback<CommonResponse>(this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        // Stops if the activity was destroyed before the response came back, so no
                        // views are touched after teardown.
                        if (isDestroyed()) return;
                        // Only a true status flag triggers a refetch; the server's message is
                        // shown in both cases.
                        if (commonResponse.isStatus()) {
                            getBookings();
                        }
                        showMessage(commonResponse.getMessage());
                    }

                    @Override
                    public void onFailure() {

                    }
                });

    }

    private void getExtras() {
        // When the bundle exists but lacks the key, getInt returns 0.
        if (getIntent().getExtras() != null)
            bookingId = getIntent().getExtras().getInt("bookingId");
    }

    private void getBookings() {
        AppApiHelper
                .getApiHelper()
                .getBookingById(AppPreferenceHelper.getInstance().getStoreId(), bookingId)
                .enqueue(new DigiCallback<BookingModel>(this) {
                    @Override
                    public void onSuccess(BookingModel bookingModel) {
                        hideLoading();
                        if (isDestroyed()) return;
                        // Stored before setUpData because every setter below reads the field, not
                        // the callback parameter.
                        booking = bookingModel;
                        setUpData();
                        // The services block is hidden for a null or empty list, e.g. a booking
                        // with 0 services shows only the details section.
                        constraintLayoutServices.setVisibility(bookingModel.getBookingServices() == null || bookingModel.getBookingServices().size() == 0 ? View.GONE : View.VISIBLE);
                        servicesAdapter.setServicesModelList(bookingModel.getBookingServices());
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    private void setUpData() {
        // The details section becomes visible only here, so it stays hidden until a fetch
        // succeeds.
        constraintLayoutBookings.setVisibility(View.VISIBLE);
        setBookingStatus();
        setCustomerImage();
        setBookingDetails();
        setBookingAddress();
    }

    private void setBookingAddress() {
        // The row is only ever made visible here; an empty address leaves it as the layout or an
        // earlier fetch left it.
        if (!TextUtils.isEmpty(booking.getAddress())) {
            linearLayoutAddress.setVisibility(View.VISIBLE);
            textViewBookingAddress.setText(booking.getAddress());
        }
    }

    private void setBookingDetails() {
        textViewCustomerName.setText(booking.getCustomer().getName());
        textViewCustomerNumber.setText(booking.getCustomer().getContactNumber());
        textViewBookingMessage.setText(booking.getDescription());
        // Date and time are both formatted from the same booking date value.
        textViewBookingDate.setText(CommonUtils.formatDate(booking.getBookingDate()));
        textViewBookingTime.setText(CommonUtils.getCurrentTimeBooking(booking.getBookingDate()));
        textViewVisitType.setText(CommonUtils.capitalize(booking.getAppointmentVisitType()));
        // The paid amount is shown with the currency of the country saved in preferences.
        textViewServiceTotal.setText(CommonUtils.getPriceWithCurrency(booking.getAmountPaid(), AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
    }

    private void setCustomerImage() {
        // With no thumbnail URL Glide is not called and the image view keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(booking.getCustomer().getImageThumbnail())) {
            Glide.with(this)
                    .load(booking.getCustomer().getImageThumbnail())
                    .transform(new CircleCrop())
                    .placeholder(getResources().getDrawable(R.drawable.cutomerdefaultimg))
                    .into(imageViewCustomer);
        }
    }

    private void setBookingStatus() {
        // "accepted" shows a green Accepted pill, "rejected" an orange Rejected pill, and any
        // other non-empty status a yellow Due pill; an empty or null status skips the switch,
        // which also keeps the switch from running on null.
        if (!TextUtils.isEmpty(booking.getStatus()))
            switch (booking.getStatus()) {
                case "accepted":
                    textViewPopMenu.setText("Accepted");
                    linearLayoutPopMenu.setBackgroundResource(R.drawable.green_gradeint);
                    break;
                case "rejected":
                    textViewPopMenu.setText("Rejected");
                    linearLayoutPopMenu.setBackgroundResource(R.drawable.orange_gradeint);
                    break;
                default:
                    textViewPopMenu.setText("Due");
                    linearLayoutPopMenu.setBackgroundResource(R.drawable.yellow_gradeint);
                    break;

            }
        // Runs after the status switch and overrides it: when compareDateTime is true for the
        // booking date, the pill reads Expired whatever the status was, and no click listener is
        // attached.
        if (CommonUtils.compareDateTime(booking.getBookingDate())) {
            textViewPopMenu.setText("Expired");
            linearLayoutPopMenu.setBackgroundResource(R.drawable.expired_gradient);
        } else if (!"rejected".equals(booking.getStatus())) {
            linearLayoutPopMenu.setOnClickListener(this);
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar shows only the back arrow; its taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item acts as back; every item, handled or not, is reported as consumed by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                break;
        }
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_booking_detail;
    }

    @Override
    public void onClick(View view) {
        // A new popup anchored to the pill is built on every tap.
        PopupMenu popupMenu = new PopupMenu(this, linearLayoutPopMenu);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.accept:
                        // Accept is sent only from a status that is neither accepted nor rejected,
                        // so a rejected booking cannot be accepted from here; e.g. status
                        // "accepted" makes Accept do nothing while Reject still sends "rejected".
                        if (!"accepted".equals(booking.getStatus()) && !"rejected".equals(booking.getStatus()))
                            updateBooking("accepted");
                        break;
                    case R.id.reject:
                        if (!"rejected".equals(booking.getStatus()))
                            updateBooking("rejected");
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    private void updateBooking(String status) {
        // Both callbacks hide this loader; on success the refetch that follows runs without one.
        showLoading();
        AppApiHelper.getApiHelper()
                .putBookingStatus(bookingId, new BookingStatus.Request(booking.getCustomer().getContactNumber(), status))
                .enqueue(new DigiCallback<BookingStatus.Response>(this) {
                    @Override
                    public void onSuccess(BookingStatus.Response model) {
                        hideLoading();
                        if (isDestroyed()) return;
                        getBookings();
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

}
