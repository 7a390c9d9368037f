/*
 * Activity that displays a PDF from a local file path, with a title bar and a back control.
 * onCreate reads the path and title from the launching intent's extras, binds the views, loads the
 * file, then sets the title and the back listener. An exception anywhere in that chain is printed,
 * and the later steps are skipped.
 */
package com.solsavo.scm.calamerica.openpdf;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerican.R;

import java.io.File;

public class PDFViewAct extends Activity
{
	private TextView tv_back, tv_modulename;
	private String webUrl = "", title = "";
	private PDFView pdfView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Has to run before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pdfview);

		try
		{
			init();
			setWidgetsReferenceObject();
			// Depends on setWidgetsReferenceObject having run first, since pdfView stays null
			// until then.
			openPDF();
			setWidgetsValue();
			setWidgetsListeners();

			if (Build.VERSION.SDK_INT >= 21)
			{
				Window w = this.getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void init()
	{
		Bundle bundle = getIntent().getExtras();
		// Without extras both fields keep their "" defaults; a missing key yields null from
		// getString.
		if (bundle != null)
		{
			webUrl = bundle.getString(Constant.FILE_URL_KEY);
			title = bundle.getString(Constant.TITLE_KEY);
		}
	}

	private void setWidgetsReferenceObject()
	{
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		pdfView = (PDFView) findViewById(R.id.pdfview);
	}

	private void setWidgetsValue()
	{
		tv_modulename.setText(title);
	}

	private void setWidgetsListeners()
	{
		tv_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	private void openPDF()
	{
		try
		{
			// webUrl is wrapped in a File, so it has to be a local filesystem path. Exceptions are
			// printed here and do not stop onCreate.
			pdfView.fromFile(new File(webUrl)).load();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
