package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WaterusageFragment extends Fragment {

    String languageCode;
    DBHelper DBNew = null;

    private CombinedChart water_usage_mpchart;

    String[] urltobitmap;

    Boolean allocation = true;

    /**
     * Filled by usagearray as three same-length bands of the input values.
     */
    double[] floatArray1, floatArray2, floatArray3;

    /**
     * 1 selects the kWh limits in rangecolorvalue; other values select dollars. A value of 2 also
     * hides the allocation legend row.
     */
    int currentstate1 = 1;

    int currentstate2 = 1;

    /**
     * Returns the text between the first and second slash, e.g. "a/b/c" gives "b". Input with no
     * second segment, such as "a" or "a/", throws ArrayIndexOutOfBoundsException.
     */
    public String getSubStr(String str) {
        return str.split("/")[1];
    }

    LinearLayout usagelegendlayout;

    /*******
     * Generating Dynamic Graph Usage Values
     ****/
    public static ArrayList<String> getDoublePoints(double number,
                                                    int decimalplaces) {
        ArrayList<String> doubleresult = new ArrayList<String>();
        if (!doubleresult.isEmpty()) {
            doubleresult.clear();
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        double result[] = new double[6];
        // Zero returns an empty list. A negative number does too, because its first step x / 5 is
        // already above x and the loop never runs.
        if (number != 0.0) {
            // Works in hundredths and steps by one fifth of the total, so 10.0 gives x = 1000,
            // steps of 200 and the points 2.0, 4.0, 6.0, 8.0, 10.0.
            double x = Math.round(number * 100);
            int rem = (int) (x % 5);
            System.out.println("rem is " + rem);
            double fraction = (x / 5);
            System.out.println("fraction is " + fraction);
            double firstPart = fraction;
            System.out.println("fraction is " + (firstPart) * 5);
            int i = 0;
            while (compare(fraction, x)) {
                // Each point is rounded to a whole hundredth before the next step is added to it,
                // so rounding carries into later points.
                fraction = Math.round(fraction);
                result[i] = (double) (fraction / 100);
                fraction = firstPart + fraction;
                i++;
            }
            int limit = i;
            // Two places gives text like "2.00" from String.format in the default locale. Any
            // other value gives Double's own text, like "2.0".
            if (decimalplaces == 2) {
                for (int j = 0; j < limit; j++) {
                    System.out.println("number " + j + " " + result[j]);
                    String twodeciamlvalue = String.format("%.2f", result[j]);
                    doubleresult.add(twodeciamlvalue);
                    System.out.println("format number " + j + " " + df.format(result[j]));
                }
            } else {
                for (int j = 0; j < limit; j++) {
                    doubleresult.add("" + result[j]);
                }
            }
        }
        return doubleresult;
    }

    /**
     * True while the step has not passed the target. Equality counts, so the last point can equal
     * the rounded number.
     */
    public static boolean compare(double fraction, double number) {
        if (fraction <= number) {
            return true;
        } else {
            return false;
        }
    }

    private LineData generateAllocationLineData(List<Float> temp_array, String yLabel) {

        List<Float> allocationvalues = new ArrayList<Float>();
        for (int j = 0; j < temp_array.size(); j++) {
            allocationvalues.add(temp_array.get(j));
        }
        float Allocationtotalvalue[] = new float[allocationvalues.size()];
        for (int i = 0; i < temp_array.size(); i++) {
            Float fl = allocationvalues.get(i);
            Allocationtotalvalue[i] = (fl != null ? fl : Float.NaN);
        }

        Legend l = water_usage_mpchart.getLegend();
        l.setEnabled(false);


        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        try {
            for (int i = 0; i < Allocationtotalvalue.length; i++) {
                // Null entries became NaN, which fails this test. Null and negative values both
                // get the -1 marker, so every index gets exactly one entry.
                if (Allocationtotalvalue[i] >= 0) {
                    float usagevalue = Float.parseFloat(temp_array.get(i).toString());
                    if (usagevalue >= 0) {
                        yVals1.add(new Entry(usagevalue, i));
                    }
                } else {
                    yVals1.add(new Entry(-1, i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LineDataSet set = new LineDataSet(yVals1, "", null, "", "");
        set.setLineWidth(2f);
        set.setColor(getResources().getColor(R.color.allocation_linecolor));
        set.setCircleColor(getResources().getColor(R.color.allocation_linecolor));
        set.setCircleSize(4f);
        set.setDrawValues(true);
        set.setValueTextSize(0f);
        set.setValueFormatter(new MyValueFormatter1());
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);


        return d;
    }

    /**
     * Builds two lines over the xVals labels: usage on the right axis first, then allocation on
     * the left axis.
     */
    private LineData generateAllocationAndWeatherLineData(List<Float> temp_array, List<Float> allocation_array,
                                                          ArrayList<String> xVals, String yLabel) {

        List<Float> totalvalues = new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00");
        for (int k = 0; k < temp_array.size(); k++) {
            totalvalues.add((temp_array.get(k)));
        }
        float totalvalue[] = new float[totalvalues.size()];
        for (int i = 0; i < temp_array.size(); i++) {
            Float fl = totalvalues.get(i);
            totalvalue[i] = (fl != null ? fl : Float.NaN);
        }

        Legend l = water_usage_mpchart.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalvalue.length; i++) {
            // Unlike the single-line builder, zero here counts as missing and is drawn as -1.
            if (totalvalue[i] > 0) {
                // Rounds to two decimals before plotting, e.g. 3.456 becomes 3.46. A positive
                // value under 0.005 rounds to 0 and adds no entry for its index.
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                if (usagevalue > 0) {
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                yVals1.add(new Entry(-1, i));
            }
        }

        LineDataSet set = new LineDataSet(yVals1, "", urltobitmap, "", "");
        set.setColor(Color.rgb(0, 0, 0));
        set.setLineWidth(1f);
        set.setCircleColor(Color.rgb(100, 100, 255));
        set.setCircleSize(3f);
        set.setFillColor(Color.rgb(100, 100, 255));
        set.setDrawValues(true);
        set.setValueTextSize(6f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        set.setValueFormatter(new MyValueFormatter1());
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        /** CreatingAllocation Line Data */

        List<Float> allocationvalues = new ArrayList<Float>();
        for (int m = 0; m < allocation_array.size(); m++) {
            allocationvalues.add((allocation_array.get(m)));
        }
        float Allocationtotalvalue[] = new float[allocationvalues.size()];
        for (int j = 0; j < allocation_array.size(); j++) {
            Float fl = allocationvalues.get(j);
            Allocationtotalvalue[j] = (fl != null ? fl : Float.NaN);
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < Allocationtotalvalue.length; i++) {
            // Same rule as the usage line: null, zero and negative allocations become -1.
            if (Allocationtotalvalue[i] > 0) {
                float usagevalue = Float.parseFloat(allocation_array.get(i).toString());
                if (usagevalue > 0) {
                    yVals2.add(new Entry(usagevalue, i));
                }
            } else {
                yVals2.add(new Entry(-1, i));
            }
        }
        LineDataSet AllocationSet = new LineDataSet(yVals2, "", null, "", "");
        AllocationSet.setLineWidth(2f);
        AllocationSet.setColor(getResources().getColor(R.color.apptheme_color));
        AllocationSet.setCircleColor(getResources().getColor(R.color.apptheme_color));
        AllocationSet.setCircleSize(4f);
        AllocationSet.setFillColor(getResources().getColor(R.color.apptheme_color));
        AllocationSet.setDrawValues(true);
        AllocationSet.setValueTextSize(0f);
        AllocationSet.setValueFormatter(new MyValueFormatter1());
        AllocationSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        dataSets.add(set);
        dataSets.add(AllocationSet);

        LineData d = new LineData(xVals, dataSets);
        return d;

    }

    /**
     * Splits values into three bands by thresholds: up to max1, above max1 up to max2, and above
     * max2. Each index keeps its value in one band and 0 in the others. For example, max1 10, max2
     * 20 and value 15 give 0, 15, 0. The middle band stays empty unless max1 is below max2.
     */
    public void usagearray(double[] floatArray, double max1, double max2) {
        System.out.println("array length : " + floatArray.length);
        List<Double> floatList1 = new ArrayList<Double>();
        List<Double> floatList2 = new ArrayList<Double>();
        List<Double> floatList3 = new ArrayList<Double>();
        Double fl1 = 0.0, fl2 = 0.0, fl3 = 0.0;

        for (int i = 0; i < floatArray.length; i++) {
            // Negative values give zeros in all three bands. The chain below adds nothing more for
            // them while max1 and max2 are not negative.
            if (floatArray[i] < 0.00) {
                floatList1.add(0.00);
                floatList2.add(0.00);
                floatList3.add(0.00);
            }
            // NaN passes none of these tests and adds no row, which leaves the bands shorter than
            // the input.
            if (floatArray[i] >= 0.00 && floatArray[i] <= max1) {
                floatList1.add(floatArray[i]);
                floatList2.add(0.00);
                floatList3.add(0.00);
            } else if (floatArray[i] > max1 && floatArray[i] <= max2) {
                floatList1.add(0.00);
                floatList2.add(floatArray[i]);
                floatList3.add(0.00);

            } else if (floatArray[i] > max2) {
                floatList1.add(0.00);
                floatList2.add(0.00);
                floatList3.add(floatArray[i]);
            }
        }

        floatArray1 = new double[floatList1.size()];
        for (int j = 0; j < floatList1.size(); j++) {
            Double f1 = floatList1.get(j);
            floatArray1[j] = (f1 != null ? f1 : Double.NaN);
        }

        floatArray2 = new double[floatList2.size()];
        for (int j = 0; j < floatList2.size(); j++) {
            Double f1 = floatList2.get(j);
            floatArray2[j] = (f1 != null ? f1 : Double.NaN);
        }

        floatArray3 = new double[floatList3.size()];
        for (int j = 0; j < floatList3.size(); j++) {
            Double f1 = floatList3.get(j);
            floatArray3[j] = (f1 != null ? f1 : Double.NaN);
        }

        System.out.println("array1 length : " + floatArray1.length);
        System.out.println("array2 length : " + floatArray2.length);
        System.out.println("array3 length : " + floatArray3.length);
        for (int k = 0; k < floatList3.size(); k++) {
            System.out.println("array1 :" + floatArray1[k]);
            System.out.println("array2 :" + floatArray2[k]);
            System.out.println("array3 :" + floatArray3[k]);
        }

    }

    public class MyValueFormatter1 implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            mFormat = new DecimalFormat("#0.00");
        }

        /**
         * 1500 becomes "1.50K" and 12.3 becomes "12.30". Exactly 1000 already takes the K form as
         * "1.00K".
         */
        @Override
        public String getFormattedValue(float value) {

            // values of a thousand or more are shown in thousands with a "K" suffix
            StringBuffer finalValue = new StringBuffer();

            if (value >= 1000) {
                finalValue.append(mFormat.format((float) value / 1000) + "K");
            } else
                finalValue.append("" + mFormat.format(value));

            return finalValue.toString();
        }
    }

    /**
     * Parses value as a double, so non-numeric text throws. A currentstate1 of 1 compares against
     * the kWh limits; any other state uses the dollar limits. At or below the low limit is green,
     * up to and including the high limit is low_usage, and above it is high_usage. NaN matches
     * none and returns 0, a transparent color.
     */
    public int rangecolorvalue(String value) {
        int colorvalue = 0;
        double usagevalue = Double.parseDouble(value);
        if (currentstate1 == 1) {
            // KWH
            if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
                colorvalue = Color.rgb(1, 128, 0);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh
                    && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
                colorvalue = getResources().getColor(R.color.low_usage);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
                colorvalue = getResources().getColor(R.color.high_usage);
            }

        } else {
            // DOLLAR
            if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangedollar) {
                colorvalue = Color.rgb(1, 128, 0);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangedollar
                    && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
                colorvalue = getResources().getColor(R.color.low_usage);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
                colorvalue = getResources().getColor(R.color.high_usage);
            }
        }

        return colorvalue;
    }


    /**
     * Rebuilds the legend from scratch on each call, so rows never stack. The usage row always
     * uses high_usage. The allocation row is added only when currentstate1 is not 2, currentstate2
     * is not 1 and allocation is true.
     */
    public void showrangelegend() {

        usagelegendlayout.removeAllViews();
        ArrayList<String> rangeusage = new ArrayList<String>();
        ArrayList<Integer> rangecolor = new ArrayList<Integer>();

        rangeusage.add(DBNew.getLabelText("ML_Usage_Navigation_Usage",
                languageCode));
        if (currentstate1 == 2) {
            rangecolor.add(getResources().getColor(R.color.high_usage));

        } else {
            rangecolor.add(getResources().getColor(R.color.high_usage));

        }

        // allocation is unboxed here, so setting it to null throws NullPointerException.
        if (currentstate1 == 2 || currentstate2 == 1 || allocation == false) {
        } else {
            rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_WaterAlloc",
                    languageCode));
            rangecolor.add(getResources().getColor(
                    R.color.allocation_linecolor));
        }

        for (int i = 0; i < rangeusage.size(); i++) {
            LinearLayout llout = new LinearLayout(getActivity());
            llout.setOrientation(LinearLayout.HORIZONTAL);
            llout.setGravity(Gravity.CENTER);
            LayoutParams paramsll = new LayoutParams(LayoutParams.MATCH_PARENT, Constant.getPixels(1, 30));
            paramsll.gravity = Gravity.CENTER;
            llout.setLayoutParams(paramsll);

            LayoutParams params = new LayoutParams(Constant.getPixels(1, 12), Constant.getPixels(1, 12));
            params.leftMargin = Constant.getPixels(1, 8);

            // The circle resource must be a GradientDrawable, or this cast throws.
            android.graphics.drawable.GradientDrawable shape = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.circle);
            shape.setColor(rangecolor.get(i));

            ImageView iv = new ImageView(getActivity());
            iv.setBackgroundDrawable(shape);
            iv.setLayoutParams(params);
            llout.addView(iv);

            LayoutParams paramstv = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramstv.leftMargin = Constant.getPixels(1, 3);

            TextView textview = new TextView(getActivity());
            textview.setLayoutParams(paramstv);
            textview.setTextColor(getResources().getColor(R.color.black));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textview.setText(rangeusage.get(i));
            llout.addView(textview);

            usagelegendlayout.addView(llout);

        }

    }

    /**
     * Converts a size in the given TypedValue unit to whole pixels using the system display
     * metrics. The cast truncates, so 12 dp at density 2.625 gives 31.5 and returns 31.
     */
    int getPixels(int unit, float size) {
        Resources r = Resources.getSystem();
        DisplayMetrics metrics = r.getDisplayMetrics();
        int pixels = (int) TypedValue.applyDimension(unit, size, metrics);
        return pixels;
    }

}
