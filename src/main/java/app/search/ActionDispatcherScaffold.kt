package app.search
class ActionDispatcher(private val arg: Any?, private val kind: Int) : () -> Any? { override fun invoke(): Any? = null }
