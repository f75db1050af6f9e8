/*
 * Dialog that lets the user pick a birthday on three wheels and hands the result to a listener.
 * open stores the starting date string and the listener, then shows the dialog. Once the view
 * exists, bindViews wires cancel and confirm, finds the three wheels and reaches setupWheels
 * through loadBirthday. The year, month and day fields hold the current picks as strings and are
 * changed by the wheel listeners. The year and month listeners also rebuild the day list for the
 * chosen month, and confirm joins the three fields into a date without leading zeros.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorBillDateWheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class BirthdayEditFragment extends BaseDialogFragment {
  public OnBirthdaySelectedListener listener;

  public WastorBillDateWheelView yearWheel;
  public WastorBillDateWheelView monthWheel;
  public WastorBillDateWheelView dayWheel;

  public TextView cancelView;
  public TextView confirmView;

  public String year;
  public String month;
  public String day;
  public String birthday;

  public ArrayList<String> yearOptions;
  public ArrayList<String> monthOptions;


  public boolean handleBackPressed() {
    return false;
  }

  /**
   * birthday is set before show because setupWheels reads it when the view is built; listener is
   * read only when confirm is tapped.
   */
  public void open(String birthday, androidx.fragment.app.FragmentManager fragmentManager, OnBirthdaySelectedListener listener) {
    this.birthday = birthday;
    show(fragmentManager, "");
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.wastor_fragment_edit_basic_info_birthday, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
  }

  private void bindViews(View view) {
    // Cancel is the view this CommonUtils call returns; tapping it dismisses the dialog without
    // calling the listener.
    cancelView = (TextView) CommonUtils.setTitleAndFindView(R.string.wastor_edit_birthday, (TextView) view.findViewById(R.id.wastor_tv_title), view, R.id.wastor_iv_close);
    cancelView.setText(ResourceUtils.getString(R.string.wastor_cancel));
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    confirmView = view.findViewById(R.id.wastor_iv_birthday_submit);
    confirmView.setText(ResourceUtils.getString(R.string.wastor_confirm));
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With no listener a tap on confirm does nothing.
        if (listener != null) {
          // Rebuild the date from the wheels, dropping leading zeros
          if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {
            // Example: with year Y, month 03 and day 07 this gives Y-3-7. If any field is empty,
            // as after setupWheels returned early, birthday keeps the string passed to open.
            birthday = Integer.parseInt(year) + "-" + Integer.parseInt(month) + "-" + Integer.parseInt(day);
          }
          listener.onBirthdaySelected(birthday);
        }
      }
    });

    yearWheel = view.findViewById(R.id.wastor_wheelview1);
    yearWheel.setTextColors(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_a1),
            ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_a1_30));
    monthWheel = view.findViewById(R.id.wastor_wheelview2);
    monthWheel.setTextColors(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_a1),
            ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_a1_30));
    dayWheel = view.findViewById(R.id.wastor_wheelview3);
    dayWheel.setTextColors(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_a1),
            ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_a1_30));

    // Must come after the three wheels are found, since setupWheels fills and scrolls them.
    loadBirthday();
  }

  private void loadBirthday() {
    setupWheels(birthday);
  }

  // Expects the birthday as "year-month-day"
  private void setupWheels(String birthday) {
    // With no date the wheels get no items and year, month and day stay unset, so confirm hands
    // back the string it was given.
    if (TextUtils.isEmpty(birthday)) {
      return;
    }
    yearOptions = new ArrayList<>();
    monthOptions = new ArrayList<>();

    // The string needs at least two dashes; fewer throws ArrayIndexOutOfBoundsException. Each part
    // must also parse as an integer for the scroll calls below, and it keeps its text as given, so
    // Y-3-7 stores month 3, not 03.
    year = birthday.split("-")[0];
    month = birthday.split("-")[1];
    day = birthday.split("-")[2];

    // The hundred years before the current one
    int toYear = Calendar.getInstance().get(Calendar.YEAR);
    int fromYear = toYear - 100;
    // toYear itself is excluded: with current year Y the list runs from Y-100 to Y-1, 100 entries.
    for (int i = fromYear; i < toYear; i++) {
      yearOptions.add(i + "");
    }
    // Months are zero-padded, 01 to 12, and this padded text is what the month listener later
    // stores in month.
    for (int i = 0; i < 12; i++) {
      int month = i + 1;
      String monthStr;
      if (month < 10) {
        monthStr = "0" + month;
        monthOptions.add(monthStr);
      } else {
        monthStr = month + "";
        monthOptions.add(monthStr);
      }
    }

    ArrayList<String> dayOptions = new ArrayList<>();
    // The local int month and day only shadow the fields inside their loops; here month is the
    // String field again, and the loop count is the integer LayoutUtils returns for the year-month
    // string.
    for (int i = 0; i < Integer.valueOf(LayoutUtils.getMonthMaxDay(year + "-" + month)); i++) {
      int day = i + 1;
      String dayStr;
      if (day < 10) {
        dayStr = "0" + day;
        dayOptions.add(dayStr);
      } else {
        dayStr = day + "";
        dayOptions.add(dayStr);
      }
    }

    yearWheel.setPaddingCount(1);
    yearWheel.setItems(yearOptions);
    // A year's index is year minus fromYear, so Y-30 lands at index 70.
    yearWheel.scrollToItem(Integer.valueOf(year) - fromYear);
    yearWheel.setOnSelectListener(new WastorBillDateWheelView.OnSelectListener() {
      @Override
      public void onSelected(int index, String item) {
        year = item;
        // Resets the month wheel to the same list; the stored month is kept and used in the day
        // lookup below.
        monthWheel.setItems(monthOptions);

        ArrayList<String> dayOptions = new ArrayList<>();
        // The day count for the kept month is looked up again with the new year.
        for (int i = 0; i < Integer.valueOf(LayoutUtils.getMonthMaxDay(year + "-" + month)); i++) {
          int day = i + 1;
          String dayStr;
          if (day < 10) {
            dayStr = "0" + day;
            dayOptions.add(dayStr);
          } else {
            dayStr = day + "";
            dayOptions.add(dayStr);
          }
        }
        dayWheel.setItems(dayOptions);
      }
    });

    monthWheel.setPaddingCount(1);
    monthWheel.setItems(monthOptions);
    // Month 3 or 03 both parse to 3, giving index 2.
    monthWheel.scrollToItem(Integer.valueOf(month) - 1);
    monthWheel.setOnSelectListener(new WastorBillDateWheelView.OnSelectListener() {
      @Override
      public void onSelected(int index, String item) {
        month = item;
        int dayMax = Integer.valueOf(LayoutUtils.getMonthMaxDay(year + "-" + month));
        ArrayList<String> dayOptions = new ArrayList<>();
        for (int i = 0; i < dayMax; i++) {
          int day = i + 1;
          String dayStr;
          if (day < 10) {
            dayStr = "0" + day;
            dayOptions.add(dayStr);
          } else {
            dayStr = day + "";
            dayOptions.add(dayStr);
          }
        }
        dayWheel.setItems(dayOptions);
        // Clamps a day the new month lacks: with day 31 and a 30-day month, day becomes
        // dayOptions.get(29), which is 30, and the wheel scrolls to that last entry.
        if (Integer.valueOf(day) > dayMax) {
          day = dayOptions.get(dayMax - 1);
          dayWheel.scrollToItem(dayMax - 1);
        }
      }
    });

    dayWheel.setPaddingCount(1);
    dayWheel.setItems(dayOptions);
    // Day 7 or 07 parses to 7, giving index 6.
    dayWheel.scrollToItem(Integer.valueOf(day) - 1);
    dayWheel.setOnSelectListener(new WastorBillDateWheelView.OnSelectListener() {
      @Override
      public void onSelected(int index, String item) {
        // Stores the padded item text such as 07; confirm strips the zero.
        day = item;
      }
    });

  }

  public interface OnBirthdaySelectedListener {
    void onBirthdaySelected(String birthday);
  }
}
