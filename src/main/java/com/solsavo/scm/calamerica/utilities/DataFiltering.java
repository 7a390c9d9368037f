/*
 * Sorts a list of charging-station records in place by distance or by rate, using a top-down merge
 * sort. The constructor's key picks which getter's string is parsed as a double. mergesort halves
 * the range, recurses into each half, and merge interleaves the two sorted halves through a
 * temporary array before writing them back.
 */
package com.solsavo.scm.calamerica.utilities;

import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;

import java.util.ArrayList;

public class DataFiltering
{
    /**
     * Must be "distance" or "rate", because merge has comparison branches only for these two
     * strings.
     */
    String filterKey;

    public DataFiltering(String key)
    {
        this.filterKey = key;
    }

    /**
     * Sorts the range from first over n elements in place and returns the same list; call it as
     * mergesort(list, 0, list.size()). Example with distances "3","1","2": n1=1 and n2=2, the
     * right half sorts to "1","2", and merging gives "1","2","3".
     */
    public ArrayList<PevChargeStationdataset> mergesort(
    		ArrayList<PevChargeStationdataset> data, int first, int n)
    {
        if (n > 1)
        {
            int n1 = n / 2;
            int n2 = n - n1;
            mergesort(data, first, n1);
            mergesort(data, first + n1, n2);
            // merge returns the list it was given, so this reassignment keeps the same object.
            data = merge(data, first, n1, n2);
        }
        return data;
    }

    private ArrayList<PevChargeStationdataset> merge(
    		ArrayList<PevChargeStationdataset> data, int first, int n1, int n2)
    {
        // Sorted in ascending order; unparsable values count as 0
    	PevChargeStationdataset temp[] = new PevChargeStationdataset[n1 + n2];
        int i = 0, j = 0, k = 0;

        while (i < n1 && j < n2)
        {
            double  val1 = 0,val2=0;
            PevChargeStationdataset pevnewobj = data.get(first + i);
            PevChargeStationdataset pevoldobj = data.get(first + n1 + j);
            if (filterKey.equals("distance"))
            {
            	
            		try
            		{
            			val1 = Double.parseDouble(pevnewobj.getDistance());
            		}
            		catch(Exception e)
            		{
            			val1=0;
            		}
            		try
            		{
            			val2 = Double.parseDouble(pevoldobj.getDistance());
            		}
            		catch(Exception e)
            		{
            			val2=0;
            		}

	                // The comparison is strict, so on equal values the right-half record goes
	                // first and records with equal keys can swap order.
	                if (val1 < val2)
	                    temp[k++] = data.get(first + i++);
	                else
	                    temp[k++] = data.get(first + n1 + j++);
            }
            if (filterKey.equals("rate"))
            {
                try
        		{
        			val1 = Double.parseDouble(pevnewobj.getRate());
        		}
        		catch(Exception e)
        		{
        			val1=0;
        		}
        		try
        		{
        			val2 = Double.parseDouble(pevoldobj.getRate());
        		}
        		catch(Exception e)
        		{
        			val2=0;
        		}
                if (val1 < val2)
                    temp[k++] = data.get(first + i++);
                else
                    temp[k++] = data.get(first + n1 + j++);
            }
        }

        // Only one of these two loops copies anything: the leftover tail of whichever half is not
        // yet exhausted.
        while (i < n1)
            temp[k++] = data.get(first + i++);

        while (j < n2)
            temp[k++] = data.get(first + n1 + j++);

        if(temp.length>0) {
            for (i = 0; i < n1 + n2; i++) {
            	PevChargeStationdataset newval = temp[i];
                data.set(first + i,newval);
            }
        }

        return data;
    }

}
