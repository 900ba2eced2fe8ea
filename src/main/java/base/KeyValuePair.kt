package base

typealias KeyValuePair<A, B> = Pair<A, B>
