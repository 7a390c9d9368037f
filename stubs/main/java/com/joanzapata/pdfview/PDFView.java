/*
 * Stand-in for the PDFView library (com.joanzapata.pdfview), a renderer that no registry serves in
 * the form called. Written from its caller (openpdf/PDFViewAct), which loads a local file with
 * fromFile(file).load(). It shows the file's name and, where Android's PdfRenderer can open the
 * file, its page count; it draws no pages.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {
	public PDFView(Context context) {
		this(context, null);
	}

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	/** What fromFile gives: load() shows the file. */
	public class Configurator {
		private final File file;

		private Configurator(File file) {
			this.file = file;
		}

		public void load() {
			show(file);
		}
	}

	private void show(File file) {
		String text = file.getName();
		int pages = pageCount(file);
		if (pages >= 0) {
			text += "\n" + pages + (pages == 1 ? " page" : " pages");
		}
		setText(text);
	}

	/** The file's page count, or -1 when PdfRenderer can't open it. */
	private static int pageCount(File file) {
		try {
			ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			try {
				PdfRenderer renderer = new PdfRenderer(descriptor);
				try {
					return renderer.getPageCount();
				} finally {
					renderer.close();
				}
			} finally {
				descriptor.close();
			}
		} catch (Exception | LinkageError e) {
			return -1;
		}
	}
}
