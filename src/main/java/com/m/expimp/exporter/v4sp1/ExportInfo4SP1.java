/*
 * Version-4 SP1 export info behaves as ExportInfo4 built from the same ExportMain.
 */
package com.m.expimp.exporter.v4sp1;

import com.m.expimp.exporter.ExportMain;
import com.m.expimp.exporter.v4.ExportInfo4;

public class ExportInfo4SP1 extends ExportInfo4 {

	public ExportInfo4SP1(ExportMain exportMain) throws Exception {
		super(exportMain);
	}
}
