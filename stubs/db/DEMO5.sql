-- Stand-in for a version 5 server's demo database (SID DEMO5): DEMO.sql's objects, as version 5
-- shows them: a function-based index's expression column is also in ALL_IDX_COLUMNS.
RUNSCRIPT FROM @STUB_DB || '/DEMO.sql';
UPDATE STUB_SETTINGS SET MAJOR_VERSION = 5;
INSERT INTO ALL_IDX_COLUMNS VALUES ('HR', 'EMP_UNAME_FIX', 'HR', 'EMP', 'SYS_NC00007$', 1, 'ASC');
