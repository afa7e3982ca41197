/*
 * Describes the columns of the EDITEELT table CL263 as source attributes, each typed as String,
 * together with the header line and CSV settings for that table's file.
 */
package eu.dalvorix.client.crop.mapping.sources;

import eu.dalvorix.api.mapping.AttributeDescriptor;
import eu.dalvorix.api.mapping.SourceAttributeDescriptor;
import eu.dalvorix.client.io.csv.CsvFileAttributes;

/**
 * Codes for crops (gewassen)
 */
public enum CL263 implements AttributeDescriptor.Provider<SourceAttributeDescriptor>
{

   NR_CODELIJST("Nr. codelijst"),
   GEGEVEN("Gegeven"),
   CODE_GEWAS("Code gewas (EDI-Teelt)"),
   NAAM_GEWAS("Naam gewas"),
   DATUM_OPVOER("Datum opvoer"),
   DATUM_AFVOER("Datum afvoer");

   private final SourceAttributeDescriptor descriptor;

   /**
    * Holds the constants' column names in declaration order, joined by semicolons, the same
    * character given to the CSV settings below, so any added or reordered constant must be kept in
    * step with this line.
    */
   public static final String CSV_HEADER = "Nr. codelijst;Gegeven;Code gewas (EDI-Teelt);Naam gewas;Datum opvoer;Datum afvoer";
   public static final CsvFileAttributes CSV_FILE_ATTRIBUTES = new CsvFileAttributes(';', 1);
   public static final String SOURCE_SYSTEM = "EDITEELT";
   public static final String SOURCE_TABLE = "CL263";

   CL263(String name)
   {
      this.descriptor = new SourceAttributeDescriptor(name, String.class);
   }

   @Override
   public SourceAttributeDescriptor getDescriptor()
   {
      return descriptor;
   }

}
