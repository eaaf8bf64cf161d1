package `in`.evrivik.app.presentation.screens.manager

/** What kind of message a Manager item is. */
enum class ManagerFeedKind { BROADCAST, TRIGGER, SIGNAL }
