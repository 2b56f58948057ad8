/*
 * Writes the v4 export header: each table's v3 header is followed by a pack flag, a subpartition
 * flag and partition details. The full, user and table export modes are run by v4 handlers, each
 * given a new ExportQuery4. The server's national character set is read and logged right after the
 * base character set, so exports record both.
 */
package com.m.expimp.exporter.v4;

import com.m.expimp.exporter.AbstractModeFull;
import com.m.expimp.exporter.AbstractModeTable;
import com.m.expimp.exporter.AbstractModeUser;
import com.m.expimp.exporter.ExportMain;
import com.m.expimp.exporter.v3.ExportInfo3;
import com.m.expimp.importer.converter.Charset;
import com.m.internal.jdbc.MInternalConnection;
import com.m.msl.logger.MLogger;
import com.m.toolcom.Partition;
import com.m.toolcom.Util;
import com.m.toolcom.dbobject.Table;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ExportInfo4 extends ExportInfo3
{
  public ExportInfo4(ExportMain exportMain)
    throws Exception
  {
    super(exportMain);
    MLogger.DEBUG("ExportInfo4");
  }

  protected void serializeTable(Table table) throws IOException, UnsupportedEncodingException
  {
    super.serializeTable(table);
    // The 2-byte buffer is reused for both flags, since each write copies it out before it is
    // refilled.
    byte[] bytes = new byte[2];

    // The flag is 1 when gzip packing is on and 0 otherwise.
    Util.int2bytes((exportParam.isGzipPack()) ? 1 : 0, bytes, 0, 2);
    this.bos.write(bytes);
    Util.int2bytes((table.isIvdSubPartition()) ? 1 : 0, bytes, 0, 2);
    this.bos.write(bytes);

    // The partition count is written even when the table has no partition list, so a reader always
    // finds a 4-byte count before the file counts.
    Partition[] partitionList = table.getPartitions();
    int partitionCount = table.getPartitionCnt();
    // From here on, every field is 4 bytes and shares this buffer.
    bytes = new byte[4];
    Util.int2bytes(partitionCount, bytes, 0, 4);
    this.bos.write(bytes);
    // A null list is handled as a table without partitions: one file count is written for the
    // whole table instead of per-partition records.
    if (null == partitionList) {
      int fileCnt = table.getFileCnt();
      Util.int2bytes(fileCnt, bytes, 0, 4);
      this.bos.write(bytes);
    } else {
      // The loop reads partitionCount entries, so the array must hold at least that many.
      for (int i = 0; i < partitionCount; ++i) {
        Partition partition = partitionList[i];
        // The length prefix is a byte count of the UTF-16BE text, not a character count, so the
        // name "P1" is written as length 4 and then 4 bytes.
        this.strBytes = partition.getPatitionName().getBytes("UTF-16BE");

        Util.int2bytes(this.strBytes.length, bytes, 0, 4);
        this.bos.write(bytes);
        this.bos.write(this.strBytes);

        int fileCnt = partition.getFileCnt();
        Util.int2bytes(fileCnt, bytes, 0, 4);
        this.bos.write(bytes);
      }
    }
  }

  protected void exportModeFull()
    throws Exception
  {
    // Only the full mode receives exportParam; the user and table handlers are built without it.
    AbstractModeFull exportFull = new ModeFull4(this, this.exportConn, new ExportQuery4(), this.exportParam);
    exportFull.start();
  }

  protected void exportModeUser() throws Exception {
    AbstractModeUser exportUser = new ModeUser4(this, this.exportConn, new ExportQuery4());
    exportUser.start();
  }

  protected void exportModeTable() throws Exception {
    AbstractModeTable exportTable = new ModeTable4(this, this.exportConn, new ExportQuery4());
    exportTable.start();
  }

  protected void setExpCharSet()
    throws Exception
  {
    super.setExpCharSet();

    // The national set is read only after the base set succeeds, because any failure in
    // super.setExpCharSet() skips it.
    setExpNationalCharSet();
  }

  protected void setExpNationalCharSet() throws Exception
  {
    if (MLogger.isTraceEnabled())
      MLogger.TRACE("begin");

    try
    {
      // The main connection must be an MInternalConnection; otherwise the cast fails inside the
      // try and is rethrown as a wrapped Exception.
      MInternalConnection iconn = (MInternalConnection) this.exportConn.getMainConn();
      this.expNCharCode = iconn.getServerNCharSet();
      String name = Charset.getName(this.expNCharCode);

      this.exportFile.trace(Messages.getString("ExportInfo4.0") + name, true);
    } catch (Exception e) {
      System.out.println(e.getMessage());
      throw new Exception(e);
    }

    if (MLogger.isTraceEnabled())
      MLogger.TRACE("end");
  }
}
