-- Makes the two databases that MainActivity copies out of assets/databases/: QuranDB.db and
-- AhdeynDB.db. Their texts are placeholders that name their sura and aya, or their book, chapter
-- and part; the real texts are served by no registry here.
-- Run in this folder: rm -f QuranDB.db AhdeynDB.db && sqlite3 QuranDB.db < databases.sql
ATTACH DATABASE 'AhdeynDB.db' AS ahdeyn;

CREATE TEMP TABLE Number AS
    WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 286) SELECT i FROM n;

-- The number of ayas of each sura, in sura order.
CREATE TEMP TABLE SuraAyaCount (SureID INTEGER PRIMARY KEY AUTOINCREMENT, AyaCount INTEGER);
INSERT INTO SuraAyaCount (AyaCount) VALUES (7), (286), (200), (176), (120), (165), (206), (75),
    (129), (109), (123), (111), (43), (52), (99), (128), (111), (110), (98), (135), (112), (78),
    (118), (64), (77), (227), (93), (88), (69), (60), (34), (30), (73), (54), (45), (83), (182),
    (88), (75), (85), (54), (53), (89), (59), (37), (35), (38), (29), (18), (45), (60), (49), (62),
    (55), (78), (96), (29), (22), (24), (13), (14), (11), (11), (18), (12), (12), (30), (52), (52),
    (44), (28), (28), (20), (56), (40), (31), (50), (40), (46), (42), (29), (19), (36), (25), (22),
    (17), (19), (26), (30), (20), (15), (21), (11), (8), (8), (19), (5), (8), (8), (11), (11), (8),
    (3), (9), (5), (4), (7), (3), (6), (3), (5), (4), (5), (6);

CREATE TEMP TABLE Aya AS
    SELECT SureID, i AS AyeID FROM SuraAyaCount JOIN Number ON i <= AyaCount ORDER BY SureID, i;

CREATE TABLE QuranArabicTable (SureID INTEGER, AyeID INTEGER, AyeText TEXT);
CREATE TABLE QuranArabicPlainTextTable (SureID INTEGER, AyeID INTEGER, AyeText TEXT);
CREATE TABLE QuranPersianTable (SureID INTEGER, AyeID INTEGER, AyeText TEXT);
INSERT INTO QuranArabicTable
    SELECT SureID, AyeID, 'نَصٌّ عَرَبِيٌّ لِسُورَةِ ' || SureID || ' آيَةِ ' || AyeID FROM Aya ORDER BY SureID, AyeID;
INSERT INTO QuranArabicPlainTextTable
    SELECT SureID, AyeID, 'نص عربي لسورة ' || SureID || ' آية ' || AyeID FROM Aya ORDER BY SureID, AyeID;
INSERT INTO QuranPersianTable
    SELECT SureID, AyeID, 'ترجمه نمونه سوره ' || SureID || ' آیه ' || AyeID FROM Aya ORDER BY SureID, AyeID;
-- The handlers read ORDER BY SureID; the indexes keep each sura's ayas in the order inserted.
CREATE INDEX QuranArabicTableSureID ON QuranArabicTable (SureID);
CREATE INDEX QuranArabicPlainTextTableSureID ON QuranArabicPlainTextTable (SureID);
CREATE INDEX QuranPersianTableSureID ON QuranPersianTable (SureID);

-- The number of chapters of each book, as AhdeynListAdapter.bookChapterNumbers gives them.
CREATE TEMP TABLE BookChapterCount (BookID INTEGER PRIMARY KEY AUTOINCREMENT, ChapterCount INTEGER);
INSERT INTO BookChapterCount (ChapterCount) VALUES (50), (40), (27), (36), (34), (24), (21), (4),
    (31), (24), (22), (25), (29), (36), (10), (13), (10), (42), (150), (31), (12), (8), (66), (52),
    (5), (48), (12), (14), (3), (9), (1), (4), (7), (3), (3), (3), (2), (14), (4), (28), (16), (24),
    (21), (28), (16), (16), (13), (6), (6), (4), (4), (5), (3), (6), (4), (3), (1), (13), (5), (5),
    (3), (5), (1), (1), (1), (22);

-- Books 1-39 hold 23150 parts over 929 chapters and books 40-66 hold 7958 over 260, spread as
-- evenly as whole parts allow, for SearchFragment reads the list's first 23150 parts as the Old
-- Testament and the rest as the New.
CREATE TEMP TABLE Chapter AS
    SELECT BookID, i AS ChapterID,
        CASE WHEN BookID <= 39 THEN 24 + (k < 854) ELSE 30 + (k < 158) END AS PartCount
    FROM (SELECT BookID, i, row_number() OVER (PARTITION BY BookID <= 39 ORDER BY BookID, i) - 1 AS k
          FROM BookChapterCount JOIN Number ON i <= ChapterCount);

CREATE TABLE ahdeyn.AhdeynTable (BookID INTEGER, ChapterID INTEGER, PartID INTEGER, Text TEXT);
INSERT INTO ahdeyn.AhdeynTable
    SELECT BookID, ChapterID, i, 'متن نمونه کتاب ' || BookID || ' باب ' || ChapterID || ' قسمت ' || i
    FROM Chapter JOIN Number ON i <= PartCount ORDER BY BookID, ChapterID, i;
-- AhdeynDBHandler reads ORDER BY BookID; the index keeps each book's parts in the order inserted.
CREATE INDEX ahdeyn.AhdeynTableBookID ON AhdeynTable (BookID);
