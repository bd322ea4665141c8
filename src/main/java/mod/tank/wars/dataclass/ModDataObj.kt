package mod.tank.wars.dataclass

//A mod of holder.json; selectorMod40 marks it as a favourite
data class ModDataObj(val vb5kQ: String, var selectorMod40: Boolean)
