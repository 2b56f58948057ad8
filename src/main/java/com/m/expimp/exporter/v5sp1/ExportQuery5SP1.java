/*
 * Version-5 SP1 queries are exactly the inherited ExportQuery5 ones.
 */
package com.m.expimp.exporter.v5sp1;

import com.m.expimp.exporter.v5.ExportQuery5;

public class ExportQuery5SP1 extends ExportQuery5 {
}
