package collectionutil

/** The empty set, under a second name: its INSTANCE is EmptySetValue.INSTANCE. */
typealias EmptyValue = EmptySetValue
