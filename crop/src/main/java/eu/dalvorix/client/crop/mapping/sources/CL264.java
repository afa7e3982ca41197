/*
 * Describes the columns of the EDITEELT table CL264 as String-typed source attributes, with the
 * header line and CSV settings for its file, repeating CL263's columns and adding a variety code
 * and name after the crop name.
 */
package eu.dalvorix.client.crop.mapping.sources;

import eu.dalvorix.api.mapping.AttributeDescriptor;
import eu.dalvorix.api.mapping.SourceAttributeDescriptor;
import eu.dalvorix.client.io.csv.CsvFileAttributes;

/**
 * Codes for crop varieties (rassen)
 */
public enum CL264 implements AttributeDescriptor.Provider<SourceAttributeDescriptor>
{

   NR_CODELIJST("Nr. codelijst"),
   GEGEVEN("Gegeven"),
   CODE_GEWAS("Code gewas (EDI-Teelt)"),
   NAAM_GEWAS("Naam gewas"),
   CODE_RAS("Code ras (EDI-Teelt)"),
   NAAM_RAS("Naam ras"),
   DATUM_OPVOER("Datum opvoer"),
   DATUM_AFVOER("Datum afvoer");

   private final SourceAttributeDescriptor descriptor;

   /**
    * Follows the constants' order, with CODE_RAS and NAAM_RAS between NAAM_GEWAS and DATUM_OPVOER,
    * so this line and the constants must change together.
    */
   public static final String CSV_HEADER = "Nr. codelijst;Gegeven;Code gewas (EDI-Teelt);Naam gewas;Code ras (EDI-Teelt);Naam ras;Datum opvoer;Datum afvoer";
   public static final CsvFileAttributes CSV_FILE_ATTRIBUTES = new CsvFileAttributes(';', 1);
   public static final String SOURCE_SYSTEM = "EDITEELT";
   public static final String SOURCE_TABLE = "CL264";

   CL264(String name)
   {
      this.descriptor = new SourceAttributeDescriptor(name, String.class);
   }

   @Override
   public SourceAttributeDescriptor getDescriptor()
   {
      return descriptor;
   }

}
