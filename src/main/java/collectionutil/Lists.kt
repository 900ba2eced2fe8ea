package collectionutil

object Lists {
  fun listOfItems(vararg items: Any?): List<Any?> = listOf(*items)
}
