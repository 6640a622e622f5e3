/*
 * Titled group of paragraphs; TextSectionView reads the list's elements as RichParagraph.
 */
package app.medals;

import java.util.List;

public final class TextSection {
   public final String title;
   public final List paragraphs;

   public TextSection(String title, List paragraphs) {
      this.title = title;
      this.paragraphs = paragraphs;
   }
}
