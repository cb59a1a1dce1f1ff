-- Test data: chrMT bases 1-16588 in four chunks (C x 100, T x 100, then ACGT repeated), one
-- gene, duplication and GWAS entry, and alleles, indels and a rare variant in bases 1-200.
INSERT INTO ref_chrMT VALUES (1, 1, 100, REPEAT('C', 100));
INSERT INTO ref_chrMT VALUES (2, 101, 200, REPEAT('T', 100));
INSERT INTO ref_chrMT VALUES (3, 201, 8400, REPEAT('ACGT', 2050));
INSERT INTO ref_chrMT VALUES (4, 8401, 16588, REPEAT('ACGT', 2047));
INSERT INTO refGene VALUES ('NM_000001', 'chrMT', 20, 120, 'MT-ND1', 1);
INSERT INTO genomicSuperDups VALUES ('chrMT', 130, 150, 'chr1:629000', 'chr1', 629000, 629020);
INSERT INTO gwasCatalog VALUES ('chrMT', 160, 161, 'rs2853826', 'Body mass index', 20000001);
INSERT INTO dynamic_chrMT VALUES (10, 'CHN', 194, 194, 0, 0, 0, 'A', 1.0, TRUE);
INSERT INTO dynamic_chrMT VALUES (10, 'CHS', 100, 50, 50, 0, 0, 'T', 0.5, FALSE);
INSERT INTO dynamic_chrMT VALUES (50, 'CHB', 94, 0, 0, 47, 47, 'C', 0.5, FALSE);
INSERT INTO indel_chrMT VALUES (60, 'CHN', '+C', 0, 1, TRUE, 0.85);
INSERT INTO indel_chrMT VALUES (70, 'CHS', '-A', 1, 1, FALSE, 0.1);
INSERT INTO rare_variant_chrMT VALUES (80, 'CHB', 'G', 0.005);
INSERT INTO entity_chrMT VALUES (10, 'C', '', '', '', '', '');
INSERT INTO entity_chrMT VALUES (60, 'C', 'MT-ND1', 'exon', '1', '', '');
INSERT INTO entity_chrMT VALUES (80, 'C', 'MT-ND1', 'exon', '1', '', '');
