-- Stand-in for a version 4 server's demo database (SID DEMO4): DEMO5.sql's objects, with the
-- version 4 name of the function-based index type.
RUNSCRIPT FROM @STUB_DB || '/DEMO5.sql';
UPDATE STUB_SETTINGS SET MAJOR_VERSION = 4;
UPDATE ALL_INDEXES SET INDEX_TYPE = 'FUNCTION-BASED' WHERE INDEX_TYPE = 'FUNCTION-BASED NORMAL';
