package entity

/** A bookmark as the bookmark mappers take it; no table stores bookmarks. */
class BookmarkEntity
