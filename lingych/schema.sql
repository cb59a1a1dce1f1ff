-- The tables and columns that the browser's queries name, for each chromosome that its
-- Chromosome box offers. Reference rows hold the sequence in consecutive chunks.
CREATE TABLE refGene (name VARCHAR(255), chrom VARCHAR(255), txStart INT, txEnd INT, name2 VARCHAR(255), exonCount INT);
CREATE TABLE genomicSuperDups (chrom VARCHAR(255), chromStart INT, chromEnd INT, name VARCHAR(255), otherChrom VARCHAR(255), otherStart INT, otherEnd INT);
CREATE TABLE gwasCatalog (chrom VARCHAR(255), chromStart INT, chromEnd INT, name VARCHAR(255), trait VARCHAR(255), pubMedID INT);

CREATE TABLE ref_chr1 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr1 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr1 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr1 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr1 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr2 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr2 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr2 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr2 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr2 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr3 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr3 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr3 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr3 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr3 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr4 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr4 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr4 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr4 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr4 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr5 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr5 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr5 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr5 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr5 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr6 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr6 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr6 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr6 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr6 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr7 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr7 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr7 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr7 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr7 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr8 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr8 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr8 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr8 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr8 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr9 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr9 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr9 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr9 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr9 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr10 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr10 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr10 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr10 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr10 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr11 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr11 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr11 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr11 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr11 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr12 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr12 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr12 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr12 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr12 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr13 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr13 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr13 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr13 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr13 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr14 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr14 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr14 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr14 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr14 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr15 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr15 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr15 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr15 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr15 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr16 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr16 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr16 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr16 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr16 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr17 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr17 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr17 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr17 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr17 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr18 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr18 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr18 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr18 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr18 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr19 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr19 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr19 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr19 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr19 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr20 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr20 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr20 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr20 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr20 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr21 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr21 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr21 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr21 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr21 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chr22 (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chr22 (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chr22 (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chr22 (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chr22 (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chrX (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chrX (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chrX (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chrX (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chrX (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chrY (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chrY (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chrY (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chrY (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chrY (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));

CREATE TABLE ref_chrMT (id INT PRIMARY KEY, startPos INT, endPos INT, ref VARCHAR(10000));
CREATE TABLE dynamic_chrMT (pos INT, population VARCHAR(3), read_depth INT, a INT, t INT, c INT, g INT, major_allele CHAR(1), sp_lv FLOAT, has_ma BOOLEAN);
CREATE TABLE indel_chrMT (pos INT, population VARCHAR(3), indel VARCHAR(255), in_del INT, length INT, is_major BOOLEAN, probability FLOAT);
CREATE TABLE rare_variant_chrMT (pos INT, population VARCHAR(3), rv CHAR(1), probability FLOAT);
CREATE TABLE entity_chrMT (pos INT, ref CHAR(1), gene VARCHAR(255), region VARCHAR(255), exon VARCHAR(255), dup VARCHAR(255), gwas VARCHAR(255));
