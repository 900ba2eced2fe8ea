package text

object TextSplitter {
  fun split(text: String, delimiter: String): List<String> = text.split(delimiter)
}
