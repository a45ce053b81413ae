package com.selterel.livecore.domain.entity

/**
 * des: 房间守护列表信息
 */
class RoomGuardListEntity
