/*
 * Shows a student's activity and sleep charts for a day, week or month range chosen in a radio
 * group. Choosing a range runs changeChart, which sets the axes and decides which sleep chart is
 * visible. setData then rebuilds the shared x labels and either redraws from that range's cached
 * entry lists or requests records from the student API. Responses become entries in initDayEntry
 * (one per half-hour record) or resetData (one summed entry per 48 records) and are drawn through
 * updateMoveChart and updateChart. Entry lists and axis maxima are fields kept for the fragment's
 * lifetime, so a range is not requested again once its list holds entries.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.MoveDay;
import com.lantebex.education.teacher.mode.MoveHour;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.MoveHourResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.DateUtils;
import com.lantebex.education.teacher.utils.MySleepValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthFragemt extends Fragment {
    @Bind(R.id.move_chart)
    LineChart moveChart;
    @Bind(R.id.sleep_chart)
    BarChart sleepChart;
    @Bind(R.id.sleep_chart2)
    LineChart sleepChart2;
    @Bind(R.id.chart_move_day)
    RadioButton showDay;
    @Bind(R.id.show_type)
    RadioGroup showType;
    /**
     * The same count that initDayEntry reads from a day response and that resetData, through a
     * literal 48, groups into one day.
     */
    private static final int X_DAY = 48;// (每30分钟一个数据，24小时是48个记录数据)
    /**
     * X_WEEK and X_MONTH are inclusive loop limits in getXValue, giving 7 and 31 labels, one for
     * each day of the requested ranges.
     */
    private static final int X_WEEK = 6;// (7天数据)
    private static final int X_MONTH = 30;// (一个月数据)

    /**
     * Left-axis maxima for the move chart. They start at 110 and are only ever raised, by
     * initDayEntry and resetData. MAX_MOVE_WEEK serves both the week and month ranges.
     */
    private int MAX_MOVE_DAY = 110;
    private int MAX_MOVE_WEEK = 110;

    /**
     * Per-range caches. setData requests a range only while its move list is empty and afterwards
     * redraws from these lists. The week and month pairs hold one move entry and one sleep entry
     * per day, at matching indexes.
     */
    private ArrayList<Entry> entryDayM = new ArrayList<>();
    private List<Integer> daySleeps = new ArrayList<>();
    private ArrayList<Entry> entryWeekM = new ArrayList<>();
    private ArrayList<Entry> entryWeekS = new ArrayList<>();
    private ArrayList<Entry> entryMonthM = new ArrayList<>();
    private ArrayList<Entry> entryMonthS = new ArrayList<>();

    /**
     * Labels shared by every chart. getXValue clears and refills this list on each range change,
     * before any entries for that range are drawn.
     */
    private ArrayList<String> xValues = new ArrayList<>();

    /**
     * Pattern that turns an hour number into a two-digit label in getXValue.
     */
    private DecimalFormat format;

    /**
     * Sent with every request. onCreateView already fetches the day range, so setStudentId must be
     * called before the view is created for that first request to use the right value; later calls
     * affect only ranges not yet fetched.
     */
    private int studentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health, null);
        // Binding comes first because initView and initData use the bound views. initView must run
        // before initData so the range listener already exists when the day button is checked.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void testData() {
        Random random = new Random();
        for (int i = 0; i < X_DAY; i++) {
            MoveHour hour = new MoveHour();
            int number = (int) (Math.random() * 100);
            int sleep = random.nextInt(2) + 1;
            hour.setCalValue(0);
            daySleeps.add(1);
        }
        for (int i = 0; i < X_WEEK; i++) {
            MoveDay day = new MoveDay();
            day.setTimeDay(1);
            int number = (int) (Math.random() * 100);
            day.setCalValue(0);
        }
        for (int i = 0; i < X_MONTH; i++) {
            MoveDay day = new MoveDay();
            day.setTimeDay(1);
            int number = (int) (Math.random() * 100);
            day.setCalValue(0);
        }


    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields; requests still in flight find moveChart null and drop
        // their results.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initView() {
        format = new DecimalFormat("00.00");
        // Every change of the checked button reloads the charts for the new range, including the
        // programmatic change in initData.
        showType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeChart(checkedId);
            }
        });
    }

    private void initData() {
        initChart();
        // Checking the day button fires the listener from initView, which starts the first load.
        showDay.setChecked(true);
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        //------------------------- 运动图表
        moveChart.animateXY(500, 500);
        moveChart.setDescription(null);
        moveChart.setDrawBorders(false);
        moveChart.setScaleEnabled(false);
        moveChart.setTouchEnabled(false);
        moveChart.setDrawBorders(false);
        moveChart.getLegend().setEnabled(false);
        moveChart.setDoubleTapToZoomEnabled(false);
        moveChart.setGridBackgroundColor(Color.WHITE);
        XAxis x = moveChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);
        x.setTextColor(Color.GRAY);
        x.setAvoidFirstLastClipping(true);
        YAxis y = moveChart.getAxisLeft();
        y.setDrawGridLines(false);
        y.setDrawAxisLine(false);
        // Matches the initial MAX_MOVE_DAY; changeChart and the data loaders replace this value
        // for each range.
        y.setAxisMaxValue(110);
        y.setTextColor(Color.GRAY);
        y.setEnabled(false);
        moveChart.getAxisRight().setEnabled(false);
        //---------------------------------------------睡眠图表
        sleepChart.animateXY(500, 500);
        sleepChart.setDescription(null);
        sleepChart.setDrawBorders(false);
        sleepChart.setTouchEnabled(false);
        sleepChart.getLegend().setEnabled(false);
        sleepChart.setGridBackgroundColor(Color.WHITE);
        XAxis x2 = sleepChart.getXAxis();
        x2.setDrawAxisLine(false);
        x2.setDrawGridLines(false);
        x2.setTextColor(Color.GRAY);
        // With the day range's 49 labels, skipping 7 shows every eighth one: indexes 0, 8, 16 up
        // to 48 read 00:00, 04:00, 08:00 and finally 23:59.
        x2.setLabelsToSkip(7);
        x2.setAvoidFirstLastClipping(true);
        x2.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis y2 = sleepChart.getAxisLeft();
        y2.setDrawAxisLine(false);
        y2.setDrawGridLines(false);
        y2.setTextColor(Color.GRAY);
        y2.setEnabled(true);
        y2.setDrawZeroLine(true);
        // initDayEntry gives bars of height 0, 1 or 2, so the 2.5 maximum leaves room above the
        // tallest bar; MySleepValueFormatter supplies the axis labels.
        y2.setValueFormatter(new MySleepValueFormatter(getActivity()));
        y2.setAxisMaxValue(2.5f);
        sleepChart.getAxisRight().setEnabled(false);
        //---------------------------------------------------睡眠图表2
        sleepChart2.animateXY(500, 500);
        sleepChart2.setDescription(null);
        sleepChart2.setDrawBorders(false);
        sleepChart2.setScaleEnabled(false);
        sleepChart2.setTouchEnabled(false);
        sleepChart2.setDrawBorders(false);
        sleepChart2.getLegend().setEnabled(false);
        sleepChart2.setDoubleTapToZoomEnabled(false);
        sleepChart2.setGridBackgroundColor(Color.WHITE);
        XAxis xa2 = sleepChart2.getXAxis();
        xa2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xa2.setDrawGridLines(false);
        xa2.setDrawAxisLine(false);
        xa2.setTextColor(Color.GRAY);
        xa2.setAvoidFirstLastClipping(true);
        YAxis ya2 = sleepChart2.getAxisLeft();
        ya2.setDrawGridLines(false);
        ya2.setDrawAxisLine(false);
        // Each day point from resetData is at most 48 × 0.5 = 24, so a maximum of 34 keeps the
        // sleep line below the top.
        ya2.setAxisMaxValue(34);
        ya2.setEnabled(false);
        sleepChart2.getAxisRight().setEnabled(false);
    }

    /**
     * Only the day range shows the bar chart; week and month share the line chart sleepChart2.
     * Label skipping follows the label count: 7 for the day's 49, 0 for the week's 7, and 4 for
     * the month's 31 (every fifth). Any id other than day or week gets the month settings here,
     * while setData acts only on the three known ids.
     */
    private void changeChart(int checkedId) {
        XAxis x = moveChart.getXAxis();
        XAxis x2 = sleepChart2.getXAxis();
        YAxis y = moveChart.getAxisLeft();
        if (checkedId == R.id.chart_move_day) {
            x.setLabelsToSkip(7);
            y.setAxisMaxValue(MAX_MOVE_DAY);
            sleepChart.setVisibility(View.VISIBLE);
            sleepChart2.setVisibility(View.GONE);
        } else if (checkedId == R.id.chart_move_week) {
            y.setAxisMaxValue(MAX_MOVE_WEEK);
            x.setLabelsToSkip(0);
            x2.setLabelsToSkip(0);
            sleepChart.setVisibility(View.GONE);
            sleepChart2.setVisibility(View.VISIBLE);
        } else {
            y.setAxisMaxValue(MAX_MOVE_WEEK);
            x.setLabelsToSkip(4);
            x2.setLabelsToSkip(4);
            sleepChart.setVisibility(View.GONE);
            sleepChart2.setVisibility(View.VISIBLE);
        }
        setData(checkedId);
    }

    private void setData(int checkId) {
        // Labels are rebuilt first so they belong to the range whose entries are drawn next,
        // whether those come from the cache or from a later response.
        getXValue(checkId);
        if (checkId == R.id.chart_move_day) {
            if (entryDayM.size() == 0) getDayMoves();
            else updateMoveChart(entryDayM);
        } else if (checkId == R.id.chart_move_week) {
            if (entryWeekM.size() == 0) {
                getWeekMoves();
            } else {
                updateChart(entryWeekM, entryWeekS);
            }
        } else if (checkId == R.id.chart_move_month) {
            if (entryMonthM.size() == 0) {
                getMonthMoves();
            } else {
                updateChart(entryMonthM, entryMonthS);
            }
        }
    }

    /**
     * 更新图表
     */
    private void updateChart(ArrayList<Entry> yValuesMove, ArrayList<Entry> yValuesSleep) {
        // 运动
        updateMoveChart(yValuesMove);

        // 睡眠
        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yValuesSleep, "");
        // Entry indexes count days from 0 and are placed against the labels currently in xValues,
        // so the cached lists only make sense after getXValue has run for the same range.
        set2.setDrawValues(false);
        set2.setColor(getResources().getColor(R.color.chart));
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setCubicIntensity(0.2f);
        LineData lineData2 = new LineData(xValues, set2);
        sleepChart2.setData(lineData2);
        sleepChart2.invalidate();// refresh
    }

    /**
     * 更新运动图表
     */
    private void updateMoveChart(ArrayList<Entry> yValuesMove) {
        // A fresh dataset replaces the chart's data on every call, so passing a cached list
        // redraws it rather than adding to what is shown.
        LineDataSet set1 = new LineDataSet(yValuesMove, "");
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.chart));
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        LineData lineData = new LineData(xValues, set1);
        moveChart.setData(lineData);
        moveChart.invalidate();
    }

    /**
     * 获取横坐标X的值
     */
    private void getXValue(int checkId) {
        xValues.clear();
        if (checkId == R.id.chart_move_day) {
            // The inclusive loop yields 49 labels for the 48 records, with the fixed ends 00:00
            // and 23:59.
            for (int i = 0; i <= X_DAY; i++) {
                if (i == 0) xValues.add("00:00");
                else if (i == X_DAY) xValues.add("23:59");
                else {
                    // i / 2 is integer division: i = 5 gives 2, which is formatted as "02.00" and
                    // becomes "02:00", so each pair of neighbouring slots shares an hour label.
                    String xValue = format.format(i / 2);
                    xValue = xValue.replace(".", ":");
                    xValues.add(xValue);
                }
            }
        } else if (checkId == R.id.chart_move_week) {
            Calendar c = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Incrementing before each add, with
            // 8 wrapping to 1, makes the first label the weekday of six days ago and the seventh
            // label today's; on a Wednesday (4) the numbers are 5, 6, 7, 1, 2, 3, 4.
            int way = c.get(Calendar.DAY_OF_WEEK);
            for (int i = 0; i <= X_WEEK; i++) {
                way++;
                if (way == 8) way = 1;
                xValues.add(DateUtils.getWay(way));
            }
        } else {
            Calendar todayC = Calendar.getInstance();
            int today = todayC.get(Calendar.DAY_OF_MONTH);
            // Starts one above today because the loop decrements before adding, so the first label
            // is today. On the 3rd the labels run 3, 2, 1. When the count reaches 0 they continue
            // from the last day of the previous month, found by moving to the 1st and stepping
            // back one day.
            today++;
            for (int i = 0; i <= X_MONTH; i++) {
                today--;
                if (today == 0) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.add(Calendar.DAY_OF_MONTH, -1);
                    today = c.get(Calendar.DAY_OF_MONTH);
                }
                xValues.add(today + "");
            }
            // Reversed so the oldest day comes first and today last, matching entry index 0 at the
            // start of getMonthMoves' range.
            Collections.reverse(xValues);
        }
    }

    private void getDayMoves() {
        // Requests one 24-hour span, from local midnight to 86,400,000 ms later.
        long start = DateUtils.getTodayZero();
        long end = start + 1000 * 60 * 60 * 24;
        Call<MoveHourResponse> call = ApiImpl.getStudentApi().getDayMoves(studentId, start, end, XLConstants.MOVE_DATATYPE_HOUR);
        call.enqueue(new Callback<MoveHourResponse>() {
            @Override
            public void onResponse(Call<MoveHourResponse> call, Response<MoveHourResponse> response) {
                // Dropped once the view is gone, another range is shown or an earlier answer filled
                // the list. An empty list is fetched again when its range is chosen.
                if (moveChart == null || showType.getCheckedRadioButtonId() != R.id.chart_move_day
                        || entryDayM.size() > 0) return;
                MoveHourResponse moveResponse = response.body();
                // CODE_INVALID hands control to RoleActivity.startIntent instead of drawing; any
                // other code is treated as data.
                if (moveResponse.getCode().equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else {
                    initDayEntry(moveResponse.getData());
                }
            }

            @Override
            public void onFailure(Call<MoveHourResponse> call, Throwable t) {
                // A failed request leaves entryDayM empty, so selecting the day range again
                // retries it.
                JUtils.Toast("获取数据失败，请尝试重新进入该界面");
            }
        });
    }

    /**
     * Reads indices 0..47, the day's 48 half-hour records.
     */
    private void initDayEntry(List<MoveHour> data) {
        ArrayList<BarEntry> dayEntry = new ArrayList<>();
        for (int i = 0; i < X_DAY; i++) {
            int calValue = data.get(i).getCalValue();
            // Raises the axis to 100 above any value over the current maximum: a value of 250
            // against 110 makes it 350, and a later 300 no longer changes it.
            if (calValue > MAX_MOVE_DAY) MAX_MOVE_DAY = calValue + 100;
            // Bar height for each record: -1 gives 0 and is also drawn as 0 on the move line, 360
            // or more gives 1, and any other value below 360 gives 2. For example, 400 → 1 and 120
            // → 2.
            int index = 1;
            if (calValue < 360) {
                if (calValue == -1) {
                    index = 0;
                    calValue = 0;
                } else index = 2;
            }
            BarEntry barEntry = new BarEntry(index, i);
            dayEntry.add(barEntry);
            Entry entry = new Entry(calValue, i);
            entryDayM.add(entry);
        }

        // Applied after the loop so the axis covers the largest value just read. The bar chart and
        // the move line then share the 49 day labels.
        moveChart.getAxisLeft().setAxisMaxValue(MAX_MOVE_DAY);
        BarDataSet barDataSet = new BarDataSet(dayEntry, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.chart));
        barDataSet.setBarSpacePercent(0);
        BarData barData = new BarData(xValues, barDataSet);
        sleepChart.setData(barData);
        sleepChart.invalidate();
        updateMoveChart(entryDayM);
    }

    private void getWeekMoves() {
        // end is todayZero plus one day minus 24 × 60 × 1000 ms (24 minutes). start is six whole
        // days before todayZero, so the span covers seven calendar days, one for each label.
        // 86,400,000 × 6 still fits in an int.
        long end = DateUtils.getTodayZero() + 1000 * 60 * 60 * 24 - 24 * 60 * 1000;
        long start = DateUtils.getTodayZero() - 1000 * 60 * 60 * 24 * 6;
        Call<MoveHourResponse> call = ApiImpl.getStudentApi().getDayMoves(studentId, start, end, XLConstants.MOVE_DATATYPE_HOUR);
        call.enqueue(new Callback<MoveHourResponse>() {
            @Override
            public void onResponse(Call<MoveHourResponse> call, Response<MoveHourResponse> response) {
                // The same guard as the day request, here tied to the week button and entryWeekM,
                // so resetData never pairs week data with labels rebuilt for another range; a
                // failure leaves the list empty for a retry.
                if (moveChart == null || showType.getCheckedRadioButtonId() != R.id.chart_move_week
                        || entryWeekM.size() > 0) return;
                MoveHourResponse responseHour = response.body();
                if (responseHour.getCode().equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else {
                    resetData(entryWeekM, entryWeekS, responseHour.getData());
                }
            }

            @Override
            public void onFailure(Call<MoveHourResponse> call, Throwable t) {
                JUtils.Toast("获取数据失败，请尝试重新进入该界面");
            }
        });
    }

    private void getMonthMoves() {
        long end = DateUtils.getTodayZero() + 1000 * 60 * 60 * 24 - 24 * 60 * 1000;
        // The trailing 30L makes the last multiplication long: 86,400,000 × 30 = 2,592,000,000
        // exceeds Integer.MAX_VALUE and would wrap as int arithmetic. Going 30 days back gives the
        // 31 days that the month labels cover.
        long start = DateUtils.getTodayZero() - 1000 * 60 * 60 * 24 * 30L;
        Call<MoveHourResponse> call = ApiImpl.getStudentApi().getDayMoves(studentId, start, end, XLConstants.MOVE_DATATYPE_HOUR);
        call.enqueue(new Callback<MoveHourResponse>() {
            @Override
            public void onResponse(Call<MoveHourResponse> call, Response<MoveHourResponse> response) {
                // Guard as for the week request, tied to the month button and entryMonthM.
                if (moveChart == null || showType.getCheckedRadioButtonId() != R.id.chart_move_month
                        || entryMonthM.size() > 0) return;
                MoveHourResponse responseHour = response.body();
                if (responseHour.getCode().equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else {
                    resetData(entryMonthM, entryMonthS, responseHour.getData());
                }
            }

            @Override
            public void onFailure(Call<MoveHourResponse> call, Throwable t) {
                JUtils.Toast("获取数据失败，请尝试重新进入该界面");
            }
        });
    }

    private void resetData(ArrayList<Entry> moveEntries, ArrayList<Entry> sleepEntries, List<MoveHour> hours) {
        int count = hours.size();
        int move = 0;
        float sleep = 0;
        // Records are read as consecutive slots, 48 per day. Positive values add to that day's
        // move total, and each value of 360 or more also adds 0.5 to its sleep total, so ten such
        // records give 5. Values of zero or below add nothing.
        for (int j = 0; j < count; j++) {
            int i = j + 1;
            int calValue = hours.get(j).getCalValue();
            if (calValue > 0) {
                move += calValue;
                if (calValue >= 360) sleep += 0.5;
            }
            // i is the 1-based record count, so every 48th record closes a day: j = 47 gives i =
            // 48 and index 0, and j = 95 gives index 1. Records after the last full multiple of 48
            // produce no entry; 100 records give two days.
            if (i % 48 == 0) {
                // Raises the shared week and month maximum to 10% above the largest day total:
                // 2000 against 110 makes it 2000 + 200 = 2200.
                if (move > MAX_MOVE_WEEK) MAX_MOVE_WEEK = move + move / 10;
                int index = i / 48 - 1;
                if (move == -1) move = 0;
                if (sleep == -1) sleep = 0f;
                moveEntries.add(new Entry(move, index));
                sleepEntries.add(new Entry(sleep, index));
                move = 0;
                sleep = 0f;
            }
        }
        // Set once every day has been summed; both charts are then drawn from the filled lists,
        // which setData reuses from then on.
        moveChart.getAxisLeft().setAxisMaxValue(MAX_MOVE_WEEK);
        updateChart(moveEntries, sleepEntries);
    }
}
