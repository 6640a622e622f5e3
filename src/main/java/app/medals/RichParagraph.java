/*
 * Text paragraph with an optional heading; this constructor leaves the heading empty.
 */
package app.medals;

public final class RichParagraph {
   public final String heading;
   public final String bodyText;

   public RichParagraph(String bodyText) {
      this.bodyText = bodyText;
      this.heading = "";
   }
}
