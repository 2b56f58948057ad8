/*
 * Table-mode export handler for v4 that adds nothing of its own; it passes every argument straight
 * to ModeTable3.
 */
package com.m.expimp.exporter.v4;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v3.ModeTable3;

public class ModeTable4 extends ModeTable3
{
  public ModeTable4(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery)
  {
    super(exportInfo, exportConn, exportQuery);
  }
}
