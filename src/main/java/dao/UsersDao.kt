package dao

import androidx.room.Dao

/** The users DAO; UserRepository takes it and keeps no query of it. */
@Dao
interface UsersDao
