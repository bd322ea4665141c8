package mod.tank.wars.dataclass

//A mod of holder.json; selector marks it as a favourite
data class ModDataObj(val vb5kQ: String, var selector: Boolean)
